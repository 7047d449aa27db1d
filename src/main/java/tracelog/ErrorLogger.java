package tracelog;

import android.util.Log;

/** Warnings of the trace collector. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
