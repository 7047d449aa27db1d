package ad.bridge;

// Failures of the current push server, counted for host fallback
public final class ServerType {
    public static int failures;

    public static synchronized void reportServerFailure() {
        failures++;
    }
}
