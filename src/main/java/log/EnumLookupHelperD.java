package log;

import android.util.Log;

/** Log of the image loader. */
public final class EnumLookupHelperD {
    private static final EnumLookupHelperD INSTANCE = new EnumLookupHelperD();
    private static final String TAG = "ImageLoader";

    public static EnumLookupHelperD getInstance() {
        return INSTANCE;
    }

    public void logMessage(String message) {
        Log.w(TAG, message);
    }

    public void logThrowable(Throwable throwable) {
        Log.e(TAG, "image loader error", throwable);
    }
}
