package permission;

/**
 * A node of a singly linked value list (a toString helper's entries): its value and the next
 * node. The number it is built with is kept as its kind.
 */
public final class PermissionHandler {
    public final long kind;
    public Object stateIndex;
    public Object next;

    public PermissionHandler(long kind) {
        this.kind = kind;
    }
}
