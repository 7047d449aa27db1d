package ad.bridge;

import android.net.NetworkInfo;

/** The active network as found by a device task. */
public final class NetworkInfoWrapper {
    public final NetworkInfo info;

    public NetworkInfoWrapper(NetworkInfo info) {
        this.info = info;
    }
}
