package app.device;

import android.util.Log;

/** Debug log helpers for the auth and upload code. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
