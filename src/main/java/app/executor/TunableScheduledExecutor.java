/*
 * ScheduledThreadPoolExecutor subclass with one constructor that also applies a maximum pool size
 * and a keep-alive time after the base setup.
 */
package app.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

// 可设置最大线程数和空闲存活时间的调度执行器
public final class TunableScheduledExecutor extends ScheduledThreadPoolExecutor {

    public TunableScheduledExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory factory, RejectedExecutionHandler handler) {
        super(corePoolSize, factory, handler);
        // setMaximumPoolSize throws IllegalArgumentException when the maximum is not positive or
        // is below corePoolSize.
        super.setMaximumPoolSize(maximumPoolSize);
        // setKeepAliveTime throws IllegalArgumentException for a negative time.
        super.setKeepAliveTime(keepAliveTime, unit);
    }

    public TunableScheduledExecutor(int corePoolSize, ThreadFactory factory, RejectedExecutionHandler handler) {
        super(corePoolSize, factory, handler);
    }
}
