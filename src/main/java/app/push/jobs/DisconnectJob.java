/*
 * Job of type 2 that, when run, passes its stored reason code and a null cause to the service's f
 * method.
 */
package app.push.jobs;

import com.xiaomi.push.service.XMPushService;

public final class DisconnectJob extends Job {
    public final int reason;
    public final XMPushService service;

    public DisconnectJob(XMPushService service, int reason) {
        super(2);
        this.service = service;
        this.reason = reason;
    }

    @Override
    public final String getDescription() {
        return "disconnect the connection.";
    }

    @Override
    public final void execute() {
        this.service.f(this.reason, null);
    }
}
