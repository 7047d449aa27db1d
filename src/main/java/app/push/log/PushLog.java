package app.push.log;

import android.util.Log;

// Log lines of the OPPO push client
public final class PushLog {
    private static final String TAG = "mcssdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
