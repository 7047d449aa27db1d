package app.executor;

import app.lazy.LazyValue2;

import app.im.convert.ImageLoader;

import java.util.concurrent.ScheduledExecutorService;

// 三个延迟初始化的实例
public abstract class SchedulerHolder implements ScheduledExecutorService {
    public static final LazyValue2 primaryScheduler = ImageLoader.lazyOf(GotoChannel.PRIMARY);
    public static final LazyValue2 secondaryScheduler = ImageLoader.lazyOf(GotoChannel.SECONDARY);
    public static final LazyValue2 tertiaryScheduler = ImageLoader.lazyOf(GotoChannel.TERTIARY);
}
