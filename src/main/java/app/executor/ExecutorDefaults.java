/*
 * Static defaults: seconds as the time unit, and a config that stays null until assigned.
 */
package app.executor;

import java.util.concurrent.TimeUnit;

public abstract class ExecutorDefaults {
    public static final TimeUnit timeUnit = TimeUnit.SECONDS;

    public static ExecutorConfig defaultConfig;
}
