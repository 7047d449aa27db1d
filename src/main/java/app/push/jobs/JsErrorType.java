package app.push.jobs;

import com.xiaomi.push.service.XMPushService;

import pushlog.DebugLog;

// Status listener of the service's own client: logs each change of its binding
public final class JsErrorType implements ClientLoginInfo.StatusListener {
    public final XMPushService service;
    public final int kind;

    public JsErrorType(XMPushService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onStatusChanged(ClientLoginInfo client, UnbindEvent old, UnbindEvent status, int reason) {
        DebugLog.info("client " + client.packageName + " " + old + " -> " + status + ", reason " + reason);
    }
}
