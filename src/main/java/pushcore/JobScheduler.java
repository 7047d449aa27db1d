package pushcore;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/** Runs jobs after a delay on one background thread; a job with an id replaces the earlier one with that id. */
public class JobScheduler {
    private static JobScheduler instance;
    private final Handler handler;
    private final Map<String, Runnable> jobs = new HashMap<>();

    /** A job that carries its id. */
    public interface Job {
        String getJobId();
    }

    private JobScheduler() {
        HandlerThread thread = new HandlerThread("job_scheduler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized JobScheduler getInstance(Context context) {
        if (instance == null) instance = new JobScheduler();
        return instance;
    }

    public synchronized void schedule(Runnable job, long delayMs) {
        if (job instanceof Job) {
            String id = ((Job) job).getJobId();
            removeJob(id);
            jobs.put(id, job);
        }
        handler.postDelayed(job, delayMs);
    }

    public synchronized void removeJob(String id) {
        Runnable old = jobs.remove(id);
        if (old != null) handler.removeCallbacks(old);
    }
}
