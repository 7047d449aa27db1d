package app.adloader.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background pools by kind; each kind has its own single worker thread. */
public final class TaskExecutor {
    private static final ExecutorService[] POOLS = new ExecutorService[16];

    private TaskExecutor() {
    }

    public static void execute(int kind, Runnable runnable) {
        ExecutorService pool;
        synchronized (POOLS) {
            if (POOLS[kind] == null) {
                POOLS[kind] = Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "task-" + kind);
                    thread.setDaemon(true);
                    return thread;
                });
            }
            pool = POOLS[kind];
        }
        pool.execute(runnable);
    }
}
