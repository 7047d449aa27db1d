/*
 * Holds thread-pool sizing and keep-alive settings, plus a mutable slot for the
 * TunableScheduledExecutor that starts as null.
 */
package app.executor;

import java.util.concurrent.TimeUnit;

public final class ExecutorConfig {
    public final int corePoolSize;
    public final int maximumPoolSize;
    public final long keepAliveTime;
    public final TimeUnit keepAliveUnit;

    public TunableScheduledExecutor executor = null;

    public ExecutorConfig(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.keepAliveUnit = timeUnit;
    }
}
