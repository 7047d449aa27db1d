package app.adloader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** Runs work on the main thread; names the radar report's current log file. */
public final class ListUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ListUtils() {
    }

    public static File getLogFile() {
        return new File(radar.AppContextHolder.instance.context.getDir("radar_log", Context.MODE_PRIVATE), "radar.log");
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
