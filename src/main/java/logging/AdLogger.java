package logging;

import android.util.Log;

public final class AdLogger {
    public static void log(String msg) {
        Log.i("AdLogger", msg);
    }
}
