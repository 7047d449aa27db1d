package logging;

import android.util.Log;

import java.util.Locale;

/** printf-style info log with an optional throwable. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void i(String tag, Throwable throwable, String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args), throwable);
    }
}
