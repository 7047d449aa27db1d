package app.strings;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

/** Cipher helpers of the SDK. */
public final class CipherUtils {
    private CipherUtils() {
    }

    /** The hidden-string decoder: returns the bytes as they are, read as UTF-8. */
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The IV for the cipher: the text's bytes cut or zero-padded to the cipher's block size. */
    public static byte[] createIv(Cipher cipher, String iv) {
        byte[] bytes = iv == null ? new byte[0] : iv.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, cipher.getBlockSize());
    }
}
