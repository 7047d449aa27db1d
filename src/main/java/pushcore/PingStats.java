package pushcore;

// Ping statistics; report(type) counts a report of that type
public final class PingStats {
    public static long lastReportTime;
    public static int reports;

    public static synchronized void report(int type) {
        reports++;
    }
}
