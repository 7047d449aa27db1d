package app.adloader.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class ListUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ListUtils() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
