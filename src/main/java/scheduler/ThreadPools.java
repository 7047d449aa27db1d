package scheduler;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** One scheduled single-thread pool per index, made on first use; index 5 runs the log uploads. */
public final class ThreadPools {
    private static final HashMap<Integer, ScheduledExecutorService> POOLS = new HashMap<>();

    private ThreadPools() {
    }

    public static synchronized ScheduledExecutorService getExecutor(int index) {
        ScheduledExecutorService pool = POOLS.get(index);
        if (pool == null) {
            pool = Executors.newSingleThreadScheduledExecutor();
            POOLS.put(index, pool);
        }
        return pool;
    }
}
