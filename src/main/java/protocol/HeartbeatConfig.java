package protocol;

/** The heartbeat interval; a server ping checks the connection at most once within it. */
public final class HeartbeatConfig {
    public static long pingInterval = 235000L;

    private HeartbeatConfig() {
    }
}
