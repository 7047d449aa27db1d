package app.media;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs metrics work on one background thread; a failing task is logged, never thrown. */
public final class MediaFocusHelper {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "net-metrics");
        thread.setDaemon(true);
        return thread;
    });

    private MediaFocusHelper() {
    }

    /** Queues one of the metrics event tasks (a Kotlin function) behind the ones before it. */
    public static void post(kotlin.jvm.functions.Function0<kotlin.Unit> task) {
        runSafely(task::invoke);
    }

    public static void runSafely(Runnable task) {
        WORKER.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Log.w("NetMetrics", "metrics task failed", t);
            }
        });
    }
}
