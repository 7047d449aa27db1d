// Stand-in for the Photon push SDK's PushLogger: writes to the Android log.
package com.cosmos.photon.push.thirdparty;

import android.util.Log;

public final class PushLogger {
    public static boolean DEBUG;

    private PushLogger() {
    }

    public static void i(String message) {
        Log.i("PhotonPush", message);
    }
}
