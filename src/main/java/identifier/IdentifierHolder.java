package identifier;

import java.lang.reflect.Method;

/**
 * The system id provider found by reflection ("com.android.id.impl.IdProviderImpl" on MIUI), with its
 * getOAID(Context) method. All stay null where the device has none.
 */
public final class IdentifierHolder {
    public static Class<?> providerClass;
    public static Object provider;
    public static Method getOaidMethod;

    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = providerClass.newInstance();
            getOaidMethod = providerClass.getMethod("getOAID", android.content.Context.class);
        } catch (Throwable ignored) {
            // No vendor id provider on this device.
        }
    }

    private IdentifierHolder() {
    }
}
