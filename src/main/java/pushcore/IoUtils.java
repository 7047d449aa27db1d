package pushcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.push.jobs.FeatureFlags;
import pushsdk.PushClient;

// Build and region checks of the push client, file helpers and the tiny data cipher
public final class IoUtils {
    private static final List<String> REGIONS = Arrays.asList("China", "Global", "Europe", "Russia", "India");

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // The test environment (BuildSettings.environment 3)
    public static boolean isTestBuild() {
        return BuildSettings.environment == 3;
    }

    public static boolean isGlobalBuild() {
        return getRegion() != 0;
    }

    // Index of the stored region: 0 China (also when none is stored), 1 Global, 2 Europe, 3 Russia, 4 India
    public static int getRegion() {
        if (PushClient.context == null) {
            return 0;
        }
        return Math.max(0, REGIONS.indexOf(FeatureFlags.getInstance(PushClient.context).getRegion()));
    }

    public static void ensureExists(File file) throws java.io.IOException {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    // AES/CBC with the key's bytes as IV; null when the data does not decrypt
    public static byte[] decrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
