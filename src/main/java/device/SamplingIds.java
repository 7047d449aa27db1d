package device;

import android.content.Context;
import android.content.pm.PackageManager;

import app.context.AppContextHolder;
import device.id.DeviceIds;

/** The app version and device id that sampling reports carry. */
public final class SamplingIds {
    private SamplingIds() {
    }

    /** The app's version name, or an empty string when the package cannot be read. */
    public static String getAppVersion() {
        Context context = AppContextHolder.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceIds.getDeviceId();
    }
}
