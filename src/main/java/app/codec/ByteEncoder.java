package app.codec;

import android.util.Base64;

/** Encodes device bytes as Base64 text without line breaks. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
