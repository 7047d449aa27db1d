package logging;

import android.util.Log;

/** Log of the background task runner and its result handler. */
public final class EnumLookupHelperD {
    private static final EnumLookupHelperD INSTANCE = new EnumLookupHelperD();
    private static final String TAG = "TaskRunner";

    private EnumLookupHelperD() {
    }

    public static EnumLookupHelperD getInstance() {
        return INSTANCE;
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
