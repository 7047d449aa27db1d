/*
 * Exposes three Kotlin Lazy values whose initializers are GotoChannel.PRIMARY, SECONDARY and
 * TERTIARY. Each value is built on first access and then cached.
 */
package app.executor;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.ScheduledExecutorService;

// 三个延迟初始化的实例
public abstract class SchedulerHolder implements ScheduledExecutorService {
    public static final Lazy primaryScheduler = LazyKt.lazy(GotoChannel.PRIMARY);
    public static final Lazy secondaryScheduler = LazyKt.lazy(GotoChannel.SECONDARY);
    public static final Lazy tertiaryScheduler = LazyKt.lazy(GotoChannel.TERTIARY);
}
