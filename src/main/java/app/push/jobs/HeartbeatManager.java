package app.push.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pushlog.DebugLog;

/**
 * Heartbeat state of the current network: its name ("W-..." wifi, "M-..." mobile) and type
 * (0 mobile, 1 wifi), the interval trial running on it, and missed pongs. Records go to "hb_record".
 */
public final class HeartbeatManager {
    private static HeartbeatManager instance;
    public final Context context;
    public final SharedPreferences prefs;
    public int networkType = -1;
    public String network;
    public String trialNetwork;
    public boolean trialActive;
    public long statStart = -1L;
    public final AtomicInteger timeoutCount = new AtomicInteger();
    public boolean enabled;
    public boolean recordEnabled;
    public boolean reportEnabled;

    private HeartbeatManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("hb_record", Context.MODE_PRIVATE);
    }

    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    // Hands a heartbeat statistics event, with its JSON details if any, to the push log
    public void report(String category, HashMap<String, String> event, String json) {
        DebugLog.logTaggedParts("HB", category, " ", event, json == null ? "" : " " + json);
    }
}
