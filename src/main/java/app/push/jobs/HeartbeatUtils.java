package app.push.jobs;

public final class HeartbeatUtils {
    // Prefs key of the heartbeat interval chosen for a network
    public static String intervalKey(String network) {
        return "HB_" + network;
    }
}
