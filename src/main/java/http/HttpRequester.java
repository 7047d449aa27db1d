package http;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Form POST of the device-id registration. */
public final class HttpRequester {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpRequester() {
    }

    /** Posts the form with the target as the X-Target header; the body text, or null on an error status. */
    public static String request(String url, Map<String, String> form, String target) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).header("X-Target", target).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }
}
