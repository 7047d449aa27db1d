package app.device2;

import android.content.Context;

/** Ids kept in the app's preferences, by store name and key. */
public final class DeviceIdStore {
    private DeviceIdStore() {
    }

    /** The stored value, or "" when none. */
    public static String y(String storeName, String key) {
        return CoreUtils.getContext().getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void C(String storeName, String key, String value) {
        CoreUtils.getContext().getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
