package ad.bridge;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

// Package and class lookups for the push service
public final class AppContextHolder {
    /** The application context for the device helpers. */
    public static Context appContext;

    // 1 notifications on, 2 off
    public static int getNotificationState(ApplicationInfo info, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled() ? 1 : 2;
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getSystemUiVersionCode(Context context) {
        return getVersionCode(context, "com.android.systemui");
    }

    public static Class<?> findClass(ClassLoader loader, String name) throws ClassNotFoundException {
        return loader != null ? Class.forName(name, true, loader) : Class.forName(name);
    }
}
