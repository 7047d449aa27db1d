package ad.bridge;

import android.os.Environment;

public final class ServiceHelper {
    // External storage can't take files while it is not mounted read-write
    public static boolean shouldSkipExternalStorage() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
