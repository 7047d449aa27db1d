// Stand-in for the Photon push SDK's log switch.
package com.cosmos.photon.push.log;

public final class LogUtil {
    private static volatile boolean logOpen;

    private LogUtil() {
    }

    public static void setLogOpen(boolean open) {
        logOpen = open;
    }

    public static boolean isLogOpen() {
        return logOpen;
    }
}
