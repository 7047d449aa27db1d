/*
 * Posts one log record to a fixed logs endpoint. run collects the constructor values into seven
 * form fields, sends them as a url-encoded POST through the OkHttpClient inside the given
 * HttpClientHolder, and logs the response body through SystemInfo.logInfo. The call is
 * synchronous, so run belongs on a worker thread, since Android rejects network calls on the main
 * thread. Network failures print a stack trace and end run without logging a result.
 */
package app.net2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;

import app.device.SystemInfo;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class LogUploader implements Runnable {
    public final HttpClientHolder holder;
    public final String appId;
    public final String source;

    public final String logText;
    public final boolean success;
    public final int stage;

    public final long interval;

    public LogUploader(HttpClientHolder holder,
                       String appId,      // 第二个参数 -> appId
                       String source,     // 第三个参数 -> source
                       String logText,    // 第四个参数 -> logText
                       boolean success,   // 第五个参数 -> status
                       int stage,         // 第六个参数 -> stage
                       long interval) {   // 第七个参数 -> interval
        this.holder = holder;
        this.appId = appId;
        this.source = source;
        this.logText = logText;
        this.success = success;
        this.stage = stage;
        this.interval = interval;
    }

    @Override
    public void run() {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>(4);
        params.put("appid", appId);
        params.put("source", source);
        params.put("client", "android");
        params.put("log", logText);
        // success is sent as the status value "1", and failure as "0".
        params.put("status", String.valueOf(success ? 1 : 0));
        params.put("stage", String.valueOf(stage));
        // stage and interval go out as decimal strings.
        params.put("interval", String.valueOf(interval));

        // 使用 FormEncoder  进行请求
        FormEncoder encoder = holder.apiClient;
        String logUrl = "https://api.example//login/index/logs";

        // 创建 POST 请求
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Request.Builder requestBuilder = new Request.Builder().url(logUrl);

        // params always holds seven entries here, so this branch always runs and the request is a
        // POST.
        if (!params.isEmpty()) {
            for (String key : params.keySet()) {
                if (params.get(key) != null) {
                    formBodyBuilder.add(key, params.get(key));
                }
            }
            try {
                // The body is the output of toQueryString as UTF-8 bytes, sent with an explicit
                // form content type; every Java platform supports UTF-8, so this catch is not
                // expected to run.
                requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), FormEncoder.toQueryString(params).toString().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Request request = requestBuilder.build();
        Response response = null;
        String requestResult = null;
        try {
            // execute blocks until the response arrives, and string() then reads the whole body;
            // an IOException from either is handled below.
            response = encoder.okHttpClient.newCall(request).execute();
            if (response.body() != null) {
                requestResult = response.body().string();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // requestResult stays null when the response has no body.
        SystemInfo.logInfo("requestResult:", requestResult);
    }
}
