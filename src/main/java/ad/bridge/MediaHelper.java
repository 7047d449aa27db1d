package ad.bridge;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.push.jobs.Job;

// Either a queue of tasks run in order for a context, or a job to run again on the service when
// the account it depends on changes
public final class MediaHelper {
    // The log-upload queue of the push service
    public static MediaHelper instance;
    public final Object primary;
    public Object secondary;
    // Runs the queue's tasks one at a time on its processor thread
    private final TaskScheduler scheduler = new TaskScheduler(0);

    public MediaHelper(XMPushService service, Job job) {
        this.primary = job;
        this.secondary = service;
    }

    public MediaHelper(Context context) {
        this.primary = new ConcurrentLinkedQueue<QueuedTask>();
        this.secondary = context;
    }

    // Runs the queue's head on the scheduler's thread if it is ready; its completion hook runs on
    // the main thread (TaskResultHandler). Callers pass no delay.
    public void scheduleDrain(long delayMs) {
        scheduler.submit(new QueueDispatchTask(this));
    }
}
