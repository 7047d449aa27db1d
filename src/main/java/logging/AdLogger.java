package logging;

import android.util.Log;

public final class AdLogger {
    /** Set once SDKMuLogSetup has configured MULog in this process. */
    public static boolean mulogInited;
    public static void log(String msg) {
        Log.i("AdLogger", msg);
    }
}
