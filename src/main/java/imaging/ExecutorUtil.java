package imaging;

import java.util.concurrent.Executor;

public final class ExecutorUtil {
    /** Runs each task on the calling thread. */
    public static final Executor direct = Runnable::run;

    private ExecutorUtil() {
    }
}
