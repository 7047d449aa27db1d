package app.push.jobs;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

// The push region and country code, cached in memory and kept in files of the same name
public final class FeatureFlags {
    private static FeatureFlags instance;
    public final Context context;
    public final Object readLock = new Object();
    public final Object writeLock = new Object();
    public String region;
    public String countryCode;

    private FeatureFlags(Context context) {
        this.context = context;
    }

    public static synchronized FeatureFlags getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureFlags(context.getApplicationContext());
        }
        return instance;
    }

    public String getRegion() {
        if (TextUtils.isEmpty(region)) {
            region = load(context, "mipush_region", "mipush_region.lock", readLock);
        }
        return region;
    }

    public static void save(Context context, String value, String fileName, Object lock) {
        synchronized (lock) {
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    public static String load(Context context, String fileName, String lockFileName, Object lock) {
        synchronized (lock) {
            File file = new File(context.getFilesDir(), fileName);
            if (!file.exists()) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
