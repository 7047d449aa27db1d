package auth;

import android.text.TextUtils;
import android.util.Log;

public final class AuthLog {
    public static void log(String msg) {
        Log.i("AuthLog", msg);
    }

    public static Boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static void logError(Throwable t) {
        Log.e("AuthLog", "", t);
    }
}
