package app.device;

import android.util.Log;

/** Device-side logging helpers. */
public final class SystemInfo {

    private SystemInfo() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
