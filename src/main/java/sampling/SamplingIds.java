package sampling;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Names of activities in the radar reports, and the device values the reports cache: root state
 * (-1 unknown, 0 no, 1 yes), total memory and version code (-1 until read), the mapping MD5.
 */
public final class SamplingIds {
    public static int rootState = -1;
    public static long totalMemory = -1;
    public static long appVersionCode = -1;
    public static String mappingMd5;

    private SamplingIds() {
    }

    /** The activity's class name, fully qualified when full, else the simple name. */
    public static String getActivityKey(Activity activity, boolean full) {
        return full ? activity.getClass().getName() : activity.getClass().getSimpleName();
    }

    /** The value of the "MemTotal:" line of a meminfo file, such as "2048000 kB"; null when absent. */
    public static String readMemTotal(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("MemTotal:")) return line.substring("MemTotal:".length()).trim();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The app's version name; "" when it cannot be read. */
    public static String getAppVersion() {
        Context context = app.context.AppContextHolder.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
