package protocol;

import pushlog.DebugLog;

/** Statistics events of the push connection, written to the push log. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(int code, int type, int value, Exception error) {
        DebugLog.logTaggedParts("Stats", "event ", code, " type=", type, " value=", value, error == null ? "" : " error=" + error);
    }

    public static void logPingEvent(int type, int value, Exception error) {
        DebugLog.logTaggedParts("Stats", "ping type=", type, " value=", value, error == null ? "" : " error=" + error);
    }
}
