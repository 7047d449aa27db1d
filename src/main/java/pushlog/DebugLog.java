package pushlog;

import android.util.Log;

// Push log lines under the "MiPush" tag
public final class DebugLog {
    private static final String TAG = "MiPush";
    // Set for debuggable apps and the test environment; verbose lets print() lines through
    public static boolean debug;
    public static boolean verbose;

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

    public static void print(String msg) {
        if (verbose) {
            Log.v(TAG, msg);
        }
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

    public static void error(String tag, String msg) {
        Log.e(TAG, "[" + tag + "] " + msg);
    }

    public static void info(String tag, Object... parts) {
        logTaggedParts(tag, parts);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, "[" + tag + "] " + msg);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(TAG, "[" + tag + "]", t);
    }

    /** Whether lines of the level (1 info, 2 warn, 3 error) are written. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level < 2 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR);
    }

    public static void log(int level, String msg) {
        Log.println(level < 2 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR, TAG, msg);
    }

    public static String tagged(String tag, String msg) {
        return "[" + tag + "] " + msg;
    }
}
