package upload;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The single thread that uploads log files one after another. */
public final class Executors2 {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private Executors2() {
    }
}
