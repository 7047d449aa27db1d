package app.push.jobs;

import android.content.Context;
import android.content.SharedPreferences;

// Online config of the push service by numeric id; a local value wins over the server's
public final class ConfigStore {
    private static ConfigStore instance;
    public final Object basePrefs;
    public final Object localPrefs;

    private ConfigStore(Context context) {
        basePrefs = context.getSharedPreferences("mipush_oc_normal", Context.MODE_PRIVATE);
        localPrefs = context.getSharedPreferences("mipush_oc_custom", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public static String keyFor(int id) {
        return "oc_" + id;
    }

    public int getInt(int id, int def) {
        String key = keyFor(id);
        SharedPreferences local = (SharedPreferences) localPrefs;
        SharedPreferences base = (SharedPreferences) basePrefs;
        try {
            if (local.contains(key)) {
                return local.getInt(key, def);
            }
            return base.contains(key) ? base.getInt(key, def) : def;
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean getBoolean(int id, boolean def) {
        String key = keyFor(id);
        SharedPreferences local = (SharedPreferences) localPrefs;
        SharedPreferences base = (SharedPreferences) basePrefs;
        try {
            if (local.contains(key)) {
                return local.getBoolean(key, def);
            }
            return base.contains(key) ? base.getBoolean(key, def) : def;
        } catch (ClassCastException e) {
            return def;
        }
    }
}
