package auth;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AuthLog {
    public static void log(String msg) {
        Log.i("AuthLog", msg);
    }

    // level is an android.util.Log priority, such as 2 for verbose
    public static void log(int level, String msg) {
        Log.println(level, "AuthLog", msg);
    }

    // Decrypts a Base64 AES/CBC/PKCS5 answer with the given 16-character key and IV
    public static String decrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static Boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static void logError(Throwable t) {
        Log.e("AuthLog", "", t);
    }
}
