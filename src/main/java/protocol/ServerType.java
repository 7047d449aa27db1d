package protocol;

import app.device2.CoreUtils;

/** Whether a server ping may check the connection: the device is online, and pings are preferred to reconnects. */
public final class ServerType {
    /** Whether a ping is sent rather than reconnecting when the connection is checked. */
    public static volatile boolean pingPreferred = true;

    private ServerType() {
    }

    public static boolean isConnected() {
        return CoreUtils.isNetworkConnected();
    }

    public static boolean isPingPreferred() {
        return pingPreferred;
    }
}
