package ossupload;

import android.util.Base64;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import faceapi.OssUploadResult;

/** Puts a captured file into an OSS bucket with the session's temporary key (signed PUT of the object). */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static OssUploadResult uploadToOss(String endpoint, String keyId, String keySecret, String token, String bucket, String fileName, byte[] content) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            String contentType = "application/octet-stream";
            String toSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                    + (token == null ? "" : "x-oss-security-token:" + token + "\n") + "/" + bucket + "/" + fileName;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            String host = endpoint.replaceFirst("^https?://", "");
            HttpURLConnection connection = (HttpURLConnection) new URL("https://" + bucket + "." + host + "/" + fileName).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Authorization", "OSS " + keyId + ":" + signature);
            if (token != null) {
                connection.setRequestProperty("x-oss-security-token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return new OssUploadResult(code / 100 == 2, code / 100 == 2 ? null : "HTTP " + code);
        } catch (Exception e) {
            return new OssUploadResult(false, e.getMessage());
        }
    }
}
