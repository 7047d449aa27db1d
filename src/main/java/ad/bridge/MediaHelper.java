package ad.bridge;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.push.jobs.Job;

// Either a queue of tasks run in order for a context, or a job to run again on the service when
// the account it depends on changes
public final class MediaHelper {
    // The log-upload queue of the push service
    public static MediaHelper instance;
    public final Object primary;
    public Object secondary;
    private ScheduledExecutorService worker;

    public MediaHelper(XMPushService service, Job job) {
        this.primary = job;
        this.secondary = service;
    }

    public MediaHelper(Context context) {
        this.primary = new ConcurrentLinkedQueue<QueuedTask>();
        this.secondary = context;
    }

    // After delayMs, runs the queue's head on the helper's thread if it is ready
    public synchronized void scheduleDrain(long delayMs) {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
        }
        worker.schedule(() -> {
            QueueDispatchTask dispatch = new QueueDispatchTask(this);
            dispatch.run();
            dispatch.finish();
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
