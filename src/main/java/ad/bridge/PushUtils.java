package ad.bridge;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

public final class PushUtils {
    /** Handler of the receiver_task thread that MessageReceiver starts once, under lock. */
    public static volatile android.os.Handler handler;
    public static final Object lock = new Object();

    // Regions of push servers
    public enum Region {
        China, Global
    }

    // The intent and its extras, for log lines
    public static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Bundle extras = intent.getExtras();
        return intent + (extras == null ? "" : " " + extras);
    }

    public static String getSystemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Throwable t) {
            return "";
        }
    }

    public static Region regionOf(String countryCode) {
        return "CN".equalsIgnoreCase(countryCode) ? Region.China : Region.Global;
    }

    // Broadcasts reach receivers of stopped apps only with FLAG_RECEIVER_INCLUDE_BACKGROUND (Android 8+)
    public static boolean shouldAddBackgroundFlag() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static int getMiuiVersionCode() {
        String code = getSystemProperty("ro.miui.ui.version.code");
        try {
            return TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
