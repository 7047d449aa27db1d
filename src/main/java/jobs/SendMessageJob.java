package jobs;

import com.xiaomi.push.service.XMPushService;

import app.push.jobs.Job;
import protocol.PushMessage;

/** Sends one packet over the service's connection. */
public final class SendMessageJob extends Job {
    public final XMPushService service;
    public final PushMessage message;

    public SendMessageJob(XMPushService service, PushMessage message, int type) {
        super(type);
        this.service = service;
        this.message = message;
    }

    @Override
    public String getDescription() {
        return "send a message.";
    }

    @Override
    public void execute() {
        service.send(message);
    }
}
