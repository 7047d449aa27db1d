package tostring;

import holders.ValueHolder;

/** Builds "Name{value, value}" from the entries chained after its head; holderTail is the last entry. */
public final class ToStringBuilder {
    private final String className;
    private final ValueHolder holderHead;
    public Object holderTail;

    public ToStringBuilder(String className, int kind) {
        this.className = className;
        this.holderHead = new ValueHolder(kind);
        this.holderTail = holderHead;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        String separator = "";
        for (ValueHolder h = holderHead.next; h != null; h = h.next) {
            out.append(separator).append(h.value);
            separator = ", ";
        }
        return out.append('}').toString();
    }
}
