package app.task;

import android.os.Handler;
import android.os.Looper;

// Runs ad work after the current callback returns, on the main thread where ad views are made
public final class AdTaskDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdTaskDispatcher() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
