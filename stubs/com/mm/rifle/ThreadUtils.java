// Stand-in for the Rifle crash-reporting SDK's worker thread: runs the work it is given in order, off the main thread.
package com.mm.rifle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }
}
