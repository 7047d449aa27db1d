package logging;

import android.util.Log;

/** Log of the push helpers. */
public final class DebugLog {
    private static final String TAG = "MiTinyData";

    private DebugLog() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, withTag(tag, message));
    }

    /** Whether messages of this Log priority are written. */
    public static boolean isEnabled(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void log(int level, String message) {
        Log.println(level, TAG, message);
    }

    public static String withTag(String tag, String message) {
        return "[" + tag + "] " + message;
    }
}
