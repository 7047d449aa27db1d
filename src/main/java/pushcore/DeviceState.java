package pushcore;

import android.net.NetworkInfo;

// Network state sent with a registration: -1 unknown, 0 not connected, else 1 + the connection type
public final class DeviceState {
    public static int current() {
        try {
            NetworkInfo info = NetworkUtils.currentNetwork();
            return info == null || !info.isConnected() ? 0 : info.getType() + 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
