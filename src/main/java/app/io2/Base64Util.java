package app.io2;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Base64 helpers of the native bridge, and the ECPM map of a shown ad. */
public final class Base64Util {
    private Base64Util() {
    }

    /** Closes the stream, ignoring a failure; null is skipped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing is left to do with a stream that cannot be closed.
        }
    }

    /** The bitmap as JPEG bytes (quality 90). */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Called before the bridge's first command; android.util.Base64 needs no setup. */
    public static void init() {
    }

    // The ECPM fields of a shown ad with the caller's extra entries
    public static Map<String, Object> getEcpmMap(Map<String, Object> ecpm, Map<String, Object> extra) {
        Map<String, Object> map = new HashMap<>();
        if (ecpm != null) {
            map.putAll(ecpm);
        }
        if (extra != null) {
            map.putAll(extra);
        }
        return map;
    }

    /** The bytes as Base64 without line breaks; null gives an empty string. */
    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The text's UTF-8 bytes as Base64. */
    public static String encode(String text) {
        return encodeString(text);
    }

    public static String encodeString(String text) {
        return encode(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    /** Deletes the file when it exists. */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
