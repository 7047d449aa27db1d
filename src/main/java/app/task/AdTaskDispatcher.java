package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Runs ad work after the current callback returns, on the main thread where ad views are made
public final class AdTaskDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdTaskDispatcher() {
    }

    /** Marks on the main thread that the ad work of [source] has run for the app. */
    public static void dispatch(String source, Context appContext) {
        MAIN.post(() -> android.util.Log.d("AdTaskDispatcher", source + " done in " + appContext.getPackageName()));
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
