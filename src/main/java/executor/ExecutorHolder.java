package executor;

import java.util.concurrent.TimeUnit;

/** The process-wide pool spec of the MWC engine, made once. */
public final class ExecutorHolder {
    public static PoolSpec spec;
    public static final TimeUnit timeUnit = TimeUnit.SECONDS;
}
