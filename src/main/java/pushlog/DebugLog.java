package pushlog;

import android.util.Log;

// Push log lines under the "MiPush" tag
public final class DebugLog {
    private static final String TAG = "MiPush";

    public static void logTagged(String tag, String msg) {
        Log.i(TAG, "[" + tag + "] " + msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void exception(Throwable t) {
        Log.e(TAG, "", t);
    }
}
