package app.push.jobs;

import com.xiaomi.push.service.XMPushService;

// Every period seconds, prepares the account again on the service's job queue
public final class PeriodicAccountTask implements Runnable {
    public final int periodSeconds;
    public final XMPushService service;
    public final AccountInfo account;

    public PeriodicAccountTask(int periodSeconds, XMPushService service, AccountInfo account) {
        this.periodSeconds = periodSeconds;
        this.service = service;
        this.account = account;
    }

    @Override
    public void run() {
        service.j(new PushServiceJob(service, 4));
        service.schedule(this, periodSeconds * 1000L);
    }
}
