package app.io2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.PushMessage;

/** Tiny-data client of the push channel: items uploaded before init wait until it is ready. */
public final class GeoBridgeWebView {
    private static final GeoBridgeWebView INSTANCE = new GeoBridgeWebView();

    public Context context;
    public SharedPreferences config;
    public String channel;
    // The permission dialog the page shows, cleared once the user answers it
    public Object pendingDialog;
    public final List<PushMessage> pending = new ArrayList<>();
    public final List<PushMessage> sent = new ArrayList<>();
    /** As the key of a cashier settings request: the partner id, the app id and the order it is for. */
    public String param;
    public String id;
    public String orderId;

    public GeoBridgeWebView() {
    }

    public GeoBridgeWebView(String param, String id, String orderId) {
        this.param = param;
        this.id = id;
        this.orderId = orderId;
    }

    /** As the listener of an OSS upload: the capture whose frames are sent. */
    public Object owner;

    public GeoBridgeWebView(Object owner) {
        this.owner = owner;
    }

    public static GeoBridgeWebView getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences createConfig(Context context) {
        return context.getSharedPreferences("mipush_tiny_data", Context.MODE_PRIVATE);
    }

    public synchronized void init(String channel) {
        this.channel = channel;
        sent.addAll(pending);
        pending.clear();
    }

    public synchronized void upload(PushMessage data) {
        if (channel == null) {
            pending.add(data);
        } else {
            sent.add(data);
        }
    }
}
