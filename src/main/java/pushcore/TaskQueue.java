package pushcore;

import com.xiaomi.push.service.XMPushService;

import app.push.jobs.ScheduledJob;

// Jobs waiting to run, in a fixed array
public final class TaskQueue {
    public ScheduledJob[] tasks = new ScheduledJob[256];
    public int count;

    // The queue of the service's job worker
    public static TaskQueue from(XMPushService service) {
        return service.y0.worker.queue;
    }

    public int size() {
        return count;
    }
}
