package pushlog;

import android.util.Log;

// Push log lines under the "MiPush" tag
public final class DebugLog {
    private static final String TAG = "MiPush";

    public static void logTagged(String tag, String msg) {
        Log.i(TAG, "[" + tag + "] " + msg);
    }

    public static void logTaggedParts(String tag, Object... parts) {
        StringBuilder msg = new StringBuilder();
        for (Object part : parts) {
            msg.append(part);
        }
        logTagged(tag, msg.toString());
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void exception(Throwable t) {
        Log.e(TAG, "", t);
    }
}
