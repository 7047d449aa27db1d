package app.device;

import android.os.Build;
import android.util.Log;

/** Debug log helpers for the auth and upload code. */
public final class SystemInfo {
    private SystemInfo() {
    }

    /** The ROM build shown to the user (Build.DISPLAY). */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
