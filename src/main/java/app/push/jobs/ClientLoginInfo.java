package app.push.jobs;

import android.os.Messenger;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;

import pushconfig.HttpConfig;

// A client's login on one channel of the push service, and its binding state
public class ClientLoginInfo {
    public final XMPushService service;
    public String packageName;
    public String account;
    public String token;
    public String security;
    public String channelId;
    public String authMethod;
    public boolean active;
    public String clientExtra;
    public String cloudExtra;
    public HttpConfig config;
    public Messenger peer;
    public String session;
    public boolean peerLinked;
    public UnbindEvent status = UnbindEvent.unbind;
    public final ArrayList<StatusListener> listeners = new ArrayList<>();

    public interface StatusListener {
        void onStatusChanged(ClientLoginInfo client, UnbindEvent old, UnbindEvent status, int reason);
    }

    public ClientLoginInfo(XMPushService service) {
        this.service = service;
    }

    // Starts the login unbound
    public void init() {
        status = UnbindEvent.unbind;
    }

    public void setState(UnbindEvent status, int action, int reason, String detail, String extra) {
        UnbindEvent old = this.status;
        this.status = status;
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(this, old, status, reason);
        }
    }
}
