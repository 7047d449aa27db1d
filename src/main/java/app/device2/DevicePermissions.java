package app.device2;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission probes of the device-id code. */
public final class DevicePermissions {
    /** Whether the phone-state permission was found granted (only checked below Android 10). */
    public static boolean a;

    private DevicePermissions() {
    }

    /** Whether the app holds the permission. */
    public static boolean b(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The package the ids are collected for. */
    public static String c(Context context) {
        return context.getPackageName();
    }
}
