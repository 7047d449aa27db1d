/*
 * Lazily builds one scheduled thread pool for each pool type from 1 to 5 and runs tasks on them.
 * getExecutor first picks or creates the type's PoolConfig under the class lock, then creates that
 * config's executor under the config's own lock. Because of this order, the class lock is not held
 * while a pool is built. execute is the entry point and schedules each task with zero delay.
 */
package app.push.core;

import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.context.AppContextHolder;
import app.executor.PriorityThreadFactory;
import app.executor.TunableScheduledExecutor;

public abstract class ThreadPoolManager {
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * One config per pool type, created on first request and then reused for every later call.
     */
    public static PoolConfig config1;
    public static PoolConfig config2;
    public static PoolConfig config3;
    public static PoolConfig config4;
    public static PoolConfig config5;

    /**
     * Core size always equals maximum size. Type 1 gets 2 threads, type 3 gets 3, type 4 gets 1
     * and type 5 gets 2, all with a 60-second keep-alive. Type 2 depends on the process, and any
     * other type throws IllegalArgumentException.
     */
    public static TunableScheduledExecutor getExecutor(int i) {
        PoolConfig poolConfig;
        synchronized (ThreadPoolManager.class) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            if (config4 == null) {
                                config4 = new PoolConfig(i, 1, 1, 60L, DEFAULT_TIME_UNIT);
                            }
                            poolConfig = config4;
                        } else if (i != 5) {
                            throw new IllegalArgumentException("type=" + i + " not recognized");
                        } else {
                            if (config5 == null) {
                                config5 = new PoolConfig(i, 2, 2, 60L, DEFAULT_TIME_UNIT);
                            }
                            poolConfig = config5;
                        }
                    } else {
                        if (config3 == null) {
                            config3 = new PoolConfig(i, 3, 3, 60L, DEFAULT_TIME_UNIT);
                        }
                        poolConfig = config3;
                    }
                } else {
                    if (config2 == null) {
                        // Larger, longer-lived pool when both process names match
                        if (TextUtils.equals(AppContextHolder.getCurrentProcessName(), AppContextHolder.getMainProcessName())) {
                            // The choice is made once, on the first type-2 request, and stays
                            // fixed afterwards: 10 threads with a 120-second keep-alive against 5
                            // threads with 60 seconds.
                            config2 = new PoolConfig(i, 10, 10, 120L, DEFAULT_TIME_UNIT);
                        } else {
                            config2 = new PoolConfig(i, 5, 5, 60L, DEFAULT_TIME_UNIT);
                        }
                    }
                    poolConfig = config2;
                }
            } else {
                if (config1 == null) {
                    config1 = new PoolConfig(i, 2, 2, 60L, DEFAULT_TIME_UNIT);
                }
                poolConfig = config1;
            }
        }
        synchronized (poolConfig) {
            if (poolConfig.executor == null) {
                new LinkedBlockingQueue();
                poolConfig.executor = new TunableScheduledExecutor(poolConfig.corePoolSize, poolConfig.maximumPoolSize, poolConfig.keepAliveTime, poolConfig.timeUnit, new PriorityThreadFactory(poolConfig.type, 1), new RejectionPolicy(1));
                // Core threads also expire after the keep-alive idle time, so an idle pool can
                // shrink to zero threads and start them again on demand.
                poolConfig.executor.allowCoreThreadTimeOut(true);
            }
        }
        return (TunableScheduledExecutor) poolConfig.executor;
    }

    /**
     * Zero-delay scheduling runs the task as soon as a thread is free; an unrecognized type throws
     * before anything is queued.
     */
    public static void execute(int i, Runnable runnable) {
        getExecutor(i).schedule(runnable, 0L, TimeUnit.NANOSECONDS);
    }
}
