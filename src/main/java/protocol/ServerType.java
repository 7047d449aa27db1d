package protocol;

/** The network state the push connection sees, as the service reports it. */
public final class ServerType {
    public static volatile boolean connected;
    /** Whether a ping is sent rather than reconnecting when the connection is checked. */
    public static volatile boolean pingPreferred = true;

    private ServerType() {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isPingPreferred() {
        return pingPreferred;
    }
}
