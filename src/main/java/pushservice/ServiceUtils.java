package pushservice;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

import pushcore.StringUtils;

// Ids for push packets and the key that protects the tiny data cache file
public final class ServiceUtils {
    private static final String PREFIX = StringUtils.random(5) + "-";
    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static String nextId() {
        return PREFIX + COUNTER.incrementAndGet();
    }

    // An AES key made once per install and kept in the service's prefs
    public static synchronized byte[] tinyDataKey(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
        String stored = prefs.getString("td_key", null);
        if (stored == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            prefs.edit().putString("td_key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
