package holders;

/** One entry of a ToStringBuilder: its value and the next entry. */
public final class ValueHolder {
    public final int kind;
    public Object value;
    public ValueHolder next;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
