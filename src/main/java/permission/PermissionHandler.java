package permission;

/**
 * One node of the value list that a toString helper prints in order: its value (stateIndex) and the next node.
 * The list starts at a head node whose value is not printed.
 */
public final class PermissionHandler {
    public final int kind;
    public Object stateIndex;
    public PermissionHandler next;

    public PermissionHandler(int kind) {
        this.kind = kind;
    }
}
