package app.device;

import android.util.Log;

/** Debug log helper for the auth and upload code. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
