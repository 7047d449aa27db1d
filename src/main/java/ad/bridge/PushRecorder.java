package ad.bridge;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Runs push work later on one background thread
public final class PushRecorder {
    private static PushRecorder instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized PushRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new PushRecorder();
        }
        return instance;
    }

    public void schedule(int delaySeconds, Runnable task) {
        executor.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
