/*
 * Lazily computes and caches one value per instance, chosen by type. Type 0 gives a random UUID
 * string. Type 1 reports whether the device's BuildEx OS brand equals "harmony". Any other type
 * gives an ID stored under "cdid" in the SharedPreferences passed as the first argument.
 */
package app.ids;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class LazyValue {
    public volatile Object cachedValue;
    public final int type;

    public LazyValue(int type) {
        this.type = type;
    }



    public final Object compute(Object[] args) {
        switch (type) {
            case 0:
                return UUID.randomUUID().toString();

            case 1: // 是否为 HarmonyOS
                try {
                    Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
                    Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
                    return "harmony".equals(osBrand);
                } catch (Throwable t) {
                    return false;
                }

            default: // CDID
                // The default branch requires args[0] to be a SharedPreferences. If that key holds
                // an empty or missing value, a new UUID is written back with apply(), so later
                // reads find the same ID.
                SharedPreferences prefs = (SharedPreferences) args[0];
                String id = prefs.getString("cdid", "");
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("cdid", id).apply();
                }
                return id;
        }
    }
    /**
     * Double-checked locking on the volatile field means compute runs once per instance, even
     * under concurrent first calls. If compute throws, nothing is cached and the next call tries
     * again.
     */
    public final Object get(Object... args) {
        Object tmp = this.cachedValue;
        if (tmp == null) {
            synchronized (this) {
                tmp = this.cachedValue;
                if (tmp == null) {
                    tmp = compute(args);
                    this.cachedValue = tmp;
                }
            }
        }
        return tmp;
    }
}
