package ad.bridge;

// Failures of the current push server, counted for host fallback
public final class ServerType {
    public static int failures;

    /** A network change starts the count of server failures again. */
    public static synchronized void prepare() {
        failures = 0;
    }

    public static synchronized void reportServerFailure() {
        failures++;
    }
}
