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

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
