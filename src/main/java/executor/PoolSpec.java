package executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Sizes of the MWC engine's pool, and the pool once it is built. */
public final class PoolSpec {
    public final int coreSize;
    public final int maxSize;
    public final long keepAlive;
    public final TimeUnit keepAliveUnit;
    public ScheduledThreadPoolExecutor executor;

    public PoolSpec(int coreSize, int maxSize, long keepAlive, TimeUnit keepAliveUnit) {
        this.coreSize = coreSize;
        this.maxSize = maxSize;
        this.keepAlive = keepAlive;
        this.keepAliveUnit = keepAliveUnit;
    }
}
