package constants;

/** Constants of the download dialogs' click handling. */
public final class BridgeConstants {
    /** The tracking value read on each click. */
    public static final int value = 0;

    private BridgeConstants() {
    }
}
