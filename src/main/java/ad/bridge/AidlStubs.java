package ad.bridge;

import android.text.TextUtils;

public class AidlStubs {
    // A system property, or def when it is unset
    public static String getSystemProperty(String key, String def) {
        String value = PushUtils.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
