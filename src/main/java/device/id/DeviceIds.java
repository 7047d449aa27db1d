/*
 * Produces a stable per-install device identifier, caching it in memory and persisting it to both
 * an app-private file and SharedPreferences. getDeviceId looks first at the cache, then the file
 * through readIdFile, then preferences, and only when all are empty generates a random UUID and
 * writes it to both stores. The method is synchronized, so concurrent first calls in one process
 * see a single value. Write failures are swallowed, so an id may live only in memory until a later
 * run stores it.
 */
package device.id;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.strings.CommonUtils;
import app.util3.AppSdkHelper;
import app.util3.Defaults;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class DeviceIds {

    /**
     * Null until the first lookup; TextUtils.isEmpty treats null and empty alike, so an empty
     * stored value counts as absent.
     */
    public static String cachedId = null;

    /**
     * One name serves as both the file name and the preference key.
     */
    public static final String idKey = CommonUtils.decodeToString(new byte[] {});

    public static synchronized String getDeviceId() {
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = readIdFile();
            if (TextUtils.isEmpty(cachedId)) {
                String prefsName = CommonUtils.decodeToString(new byte[] {});
                String key = idKey;
                String stored = null;
                try {
                    // Needs AppSdkHelper.appContext to be set; any exception leaves stored null
                    // and falls through to generating a new id.
                    SharedPreferences sp = AppSdkHelper.appContext.getSharedPreferences(prefsName, 0);
                    stored = sp.getString(key, null);
                } catch (Exception e) {
                    int errorCode = Defaults.defaultCode;
                }
                cachedId = stored;
                if (TextUtils.isEmpty(cachedId)) {
                    // Example: no file and no preference entry, so a fresh random UUID string
                    // becomes the id and is then written to both stores.
                    cachedId = UUID.randomUUID().toString();
                    key = cachedId;
                    try {
                        // Mode 0 is private and overwrites any existing file; an IOException here
                        // is ignored and the preference write still runs.
                        FileOutputStream out = AppSdkHelper.appContext.openFileOutput(idKey, 0);
                        out.write(key.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    } catch (IOException e) {
                        // silently ignore write failure
                    }
                    key = cachedId;
                    prefsName = CommonUtils.decodeToString(new byte[] {});
                    String prefKey = idKey;
                    try {
                        SharedPreferences sp = AppSdkHelper.appContext.getSharedPreferences(prefsName, 0);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(prefKey, key);
                        // commit writes synchronously; its success flag is discarded.
                        editor.commit();
                    } catch (Exception e) {
                        int errorCode = Defaults.defaultCode;
                    }
                }
            }
        }
        return cachedId;
    }

    /**
     * Returns the file's lines joined without separators, or null when the file is absent or
     * reading throws.
     */
    public static String readIdFile() {
        FileReader fileReader = null;
        if (!new File(AppSdkHelper.appContext.getFilesDir(), idKey).exists()) {
            return null;
        } else {
            try {
                fileReader = new FileReader(new File(AppSdkHelper.appContext.getFilesDir(), idKey));
                BufferedReader reader = new BufferedReader(fileReader);
                StringBuilder builder = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Line breaks are dropped, so a trailing newline does not change the id.
                    builder.append(line);
                }
                String result = builder.toString();
                return result;
            } catch (IOException e) {
                // an unreadable file is treated as missing
            } finally {
                // Closes the reader whenever it was opened; close errors are ignored.
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e1) {
                    // ignore close failure
                }
            }
            return null;
        }
    }
}
