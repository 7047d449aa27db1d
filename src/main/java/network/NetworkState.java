package network;

import android.content.Context;

import app.device2.CoreUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The current network type as CoreUtils.getNetworkType gives it (0 none, 1 wifi, 2 to 6 the mobile
 * generations, -1 unknown), kept fresh by MessageReceiver mode 1 on each connectivity broadcast once a
 * report has registered that receiver.
 */
public final class NetworkState {
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    public static volatile int code;
    public static volatile String networkType = "0";

    private NetworkState() {
    }

    public static String getNetworkType(Context context) {
        code = CoreUtils.getNetworkType(context);
        return String.valueOf(code);
    }
}
