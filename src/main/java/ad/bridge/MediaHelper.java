package ad.bridge;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.push.jobs.Job;

// Either a queue of tasks run in order for a context, or a job to run again on the service when
// the account it depends on changes
public final class MediaHelper {
    public final Object primary;
    public final Object secondary;

    public MediaHelper(XMPushService service, Job job) {
        this.primary = job;
        this.secondary = service;
    }

    public MediaHelper(Context context) {
        this.primary = new ConcurrentLinkedQueue<QueuedTask>();
        this.secondary = context;
    }
}
