package ad.bridge;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Runs push work later on one background thread; entries holds the recorded work by key
public final class PushRecorder {
    public final Object lock = new Object();
    public final HashMap<String, Object> entries = new HashMap<>();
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

    // Runs the job every intervalSeconds, the first time after delaySeconds
    public void schedule(Runnable job, int intervalSeconds, int delaySeconds) {
        executor.scheduleAtFixedRate(job, delaySeconds, intervalSeconds, TimeUnit.SECONDS);
    }

    public void post(int delaySeconds, Runnable task) {
        schedule(delaySeconds, task);
    }

    // Runs the work recorded under the key now
    public void dispatch(String key) {
        Object task;
        synchronized (lock) {
            task = entries.remove(key);
        }
        if (task instanceof Runnable) {
            executor.execute((Runnable) task);
        }
    }
}
