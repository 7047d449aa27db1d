/*
 * Holds the fixed sizing of one pool type (core and maximum thread counts and the idle keep-alive)
 * together with that pool's executor, which stays null until ThreadPoolManager creates it under
 * this object's lock.
 */
package app.push.core;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolConfig {
    public ScheduledThreadPoolExecutor executor = null;
    public final int type;
    public final int corePoolSize;
    public final int maximumPoolSize;
    public final long keepAliveTime;
    public final TimeUnit timeUnit;

    public PoolConfig(int type, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit) {
        this.type = type;
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.timeUnit = timeUnit;
    }
}
