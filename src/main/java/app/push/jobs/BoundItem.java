package app.push.jobs;

import com.xiaomi.push.service.XMPushService;

// A client bound to a channel of the service
public class BoundItem {
    public final XMPushService service;
    public final String chid;
    public final String packageName;
    public UnbindEvent status = UnbindEvent.unbind;

    public BoundItem(XMPushService service, String chid, String packageName) {
        this.service = service;
        this.chid = chid;
        this.packageName = packageName;
    }
}
