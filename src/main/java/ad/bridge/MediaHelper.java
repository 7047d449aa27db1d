package ad.bridge;

import com.xiaomi.push.service.XMPushService;

import app.push.jobs.Job;

// Runs a job again on the service when the account it depends on changes
public final class MediaHelper {
    public final Object primary;
    public final Object secondary;

    public MediaHelper(XMPushService service, Job job) {
        this.primary = job;
        this.secondary = service;
    }
}
