/*
 * Sends one form POST to a fixed url and turns the reply into a result string. executeWithRetry()
 * calls send() up to three times with exponential backoff. It then passes the body through
 * Coded.doCommand and reads two fields of the resulting JSON. Each failure leaves as an
 * ApiException2 built through ErrorBuilder and tagged HTTP, SERVER, PARSE or DECODE. Two OkHttp
 * clients live in static volatile fields shared by all instances and are created lazily in send().
 * Each instance keeps its own retry count, status code and timing counters, so a second call on
 * the same instance resumes from the earlier retry count.
 */
package app.http;

import android.text.TextUtils;

import app.dns.NfcGateway;
import app.strings.CommonUtils;

import com.talvetra.momosec.Coded;

import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带重试机制的 HTTP 客户端。
 * <p>
 * 负责请求发送、重试调度、响应解析。
 */
public final class RetryingHttpClient {

    /**
     * Client used for first attempts; built once on demand in send() and then reused by every
     * instance.
     */
    public static volatile OkHttpClient plainClient;

    /**
     * Client used for retries; it adds DnsEventListener and an NfcGateway resolver, and is also
     * built lazily and shared.
     */
    public static volatile OkHttpClient eventClient;

    public final String url;
    public final String formValue;
    /**
     * Set at construction, so the 90-second budget and every elapsedMillis in an error count from
     * when the object was created, not from when executeWithRetry() was called.
     */
    public final long startTime;
    /**
     * Incremented in the finally block after each attempt; an error raised inside an attempt
     * records the value from before that increment.
     */
    public int retryCount = 0;
    /**
     * HTTP code of the latest response received; it stays -1 if no send returned.
     */
    public int lastStatusCode = -1;

    // 耗时分解（毫秒）
    public long totalElapsed = 0;
    /**
     * Time from the start of response decoding to the first non-empty decoded result.
     */
    public long parseMillis = 0;
    /**
     * Sum of the backoff sleeps that completed; an interrupted sleep adds nothing.
     */
    public long sleptMillis = 0;
    /**
     * Becomes true once any attempt after the first has started, because those attempts use
     * eventClient.
     */
    public boolean usedEventListener = false;

    public RetryingHttpClient(String url, String formValue) {
        this.url = url;
        this.formValue = formValue;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Shared settings for both clients: 10 s connect and write timeouts, a 30 s read timeout,
     * HTTP/1.1 and HTTP/2, and no proxy, so system proxy settings are bypassed.
     */
    public static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .protocols(Collections.unmodifiableList(Arrays.asList(
                        Protocol.HTTP_1_1,
                        Protocol.HTTP_2)))
                .proxy(Proxy.NO_PROXY);
    }

    /**
     * 执行带重试的请求。
     *
     * @return 响应中的结果字段
     * @throws ApiException2 请求或解析失败时抛出
     */
    public String executeWithRetry() throws app.http.ApiException2 {
        // Holds the exception from the latest failed attempt so it can become the cause if every
        // attempt fails.
        java.lang.Exception lastException = null;
        java.lang.String responseBody = null;
        // Adds up only the duration of sends that returned a response; time spent in sends that
        // threw is not counted.
        long accumulatedElapsed = 0;

        // 最多 3 次尝试，且总时长不超过 90 秒
        while (retryCount < 3
                && (System.currentTimeMillis() - startTime) <= 90000L) {

            // Declared outside the try so the finally block can close it. The loop condition is
            // checked only before an attempt, so an attempt started near the 90-second mark can
            // finish past it.
            Response response = null;
            try {
                // The first attempt uses plainClient and later attempts use eventClient.
                boolean useEventListener = retryCount != 0;
                if (useEventListener) usedEventListener = true;
                long sendStart = System.currentTimeMillis();

                response = send(useEventListener);

                accumulatedElapsed += System.currentTimeMillis() - sendStart;

                lastStatusCode = response.code();

                // 校验 HTTP 状态码
                if (lastStatusCode < 200 || lastStatusCode > 299) {
                    // Any code outside 200–299, for example 404, becomes an HTTP error carrying
                    // that code. The ApiException2 catch below rethrows it, so a bad status is
                    // never retried.
                    ErrorBuilder builder = new ErrorBuilder();
                    builder.errorType = GotoData.HTTP;
                    builder.message = CommonUtils.decodeToString(new byte[]{}) + lastStatusCode;
                    builder.url = url;
                    builder.formValue = formValue;
                    builder.statusCode = lastStatusCode;
                    builder.retryCount = retryCount;
                    builder.elapsedMillis = System.currentTimeMillis() - startTime;
                    throw builder.build();
                }

                // Reading the body can throw an IOException, which falls to the generic catch and
                // triggers another attempt.
                if (response.body() != null) {
                    totalElapsed = accumulatedElapsed;
                    responseBody = response.body().string();
                    break;
                }

                // 响应体为空
                ErrorBuilder builder = new ErrorBuilder();
                builder.errorType = GotoData.HTTP;
                builder.message = CommonUtils.decodeToString(new byte[]{});
                builder.url = url;
                builder.formValue = formValue;
                builder.statusCode = lastStatusCode;
                builder.retryCount = retryCount;
                builder.elapsedMillis = System.currentTimeMillis() - startTime;
                throw builder.build();
            } catch (ApiException2 e) {
                // Rethrown here so the generic catch below cannot treat it as a retryable failure.
                throw e;
            } catch (java.lang.Exception e) {
                lastException = e;
                // 指数退避
                long backoffMs = (long) Math.pow(2, retryCount) * 1000;
                // The backoff doubles with each attempt: 1000 ms after the first failure, 2000 ms
                // after the second and 4000 ms after the third. No attempt follows the third
                // sleep, because retryCount then reaches 3.
                try {
                    Thread.sleep(backoffMs);
                    sleptMillis += backoffMs;
                } catch (InterruptedException ignored) {
                }
            } finally {
                // Closes every response, including error ones, and counts the attempt whether it
                // succeeded, failed or threw.
                if (response != null) response.close();
                this.retryCount++;
            }
        }

        // 重试耗尽
        if (responseBody == null) {
            // Reached when every attempt failed or none ran, for example because the time budget
            // was already spent or retryCount was already 3. In that case cause may be null, and
            // statusCode stays -1 because it is never set.
            totalElapsed = accumulatedElapsed;

            ErrorBuilder builder = new ErrorBuilder();
            builder.errorType = GotoData.HTTP;
            builder.message = CommonUtils.decodeToString(new byte[]{});
            builder.cause = lastException;
            builder.url = url;
            builder.formValue = formValue;
            builder.retryCount = retryCount;
            builder.elapsedMillis = System.currentTimeMillis() - startTime;
            throw builder.build();
        }

        // 解析 SDK 响应
        java.lang.Exception decryptThrow = null;
        long startMillis = System.currentTimeMillis();
        // Makes up to two passes over the same body. An empty result, or any Throwable from
        // Coded.doCommand, moves on to the next pass. The first non-empty result goes straight to
        // JSON handling, and every path from there returns or throws.
        for (int i = 0; i < 2; i++) {
            java.lang.String result;
            try {
                result = new java.lang.String(Coded.doCommand(responseBody.getBytes(StandardCharsets.UTF_8), 103), StandardCharsets.UTF_8);
                if (TextUtils.isEmpty(result)) continue;
            } catch (Throwable e) {
                // Keeps only the latest failure, which becomes the cause of the final DECODE
                // error.
                decryptThrow = new java.lang.Exception(e);
                continue;
            }

            parseMillis = System.currentTimeMillis() - startMillis;

            try {
                JSONObject json = new JSONObject(result);

                // 校验 SDK 业务码
                int responseCode = json.optInt(CommonUtils.decodeToString(new byte[]{}), -99999);
                // A missing code field yields -99999, which is non-zero, so it is reported as a
                // SERVER error with that value as statusCode.
                if (responseCode != 0) {
                    ErrorBuilder builder = new ErrorBuilder();
                    builder.errorType = GotoData.SERVER;
                    builder.message = CommonUtils.decodeToString(new byte[]{}) + responseCode;
                    builder.url = url;
                    builder.formValue = formValue;
                    builder.retryCount = retryCount;
                    builder.elapsedMillis = System.currentTimeMillis() - startTime;
                    builder.responseBody = result;
                    builder.statusCode = responseCode;
                    throw builder.build();
                }

                java.lang.String resultValue = json.optString(CommonUtils.decodeToString(new byte[]{}));
                // A zero code with an empty or missing result field is still an error, reported
                // below with statusCode 0.
                if (!resultValue.isEmpty()) {
                    return resultValue;
                }

                ErrorBuilder builder = new ErrorBuilder();
                builder.errorType = GotoData.SERVER;
                builder.message = CommonUtils.decodeToString(new byte[]{});
                builder.url = url;
                builder.formValue = formValue;
                builder.retryCount = retryCount;
                builder.elapsedMillis = System.currentTimeMillis() - startTime;
                builder.responseBody = result;
                builder.statusCode = responseCode;
                throw builder.build();
            } catch (JSONException e) {
                // Malformed JSON becomes a PARSE error, and responseBody holds the decoded text
                // rather than the raw body.
                ErrorBuilder builder = new ErrorBuilder();
                builder.errorType = GotoData.PARSE;
                builder.message = CommonUtils.decodeToString(new byte[]{});
                builder.cause = e;
                builder.url = url;
                builder.formValue = formValue;
                builder.retryCount = retryCount;
                builder.elapsedMillis = System.currentTimeMillis() - startTime;
                builder.responseBody = result;
                throw builder.build();
            }
        }

        // 解码失败
        ErrorBuilder builder = new ErrorBuilder();
        // Reached only when both passes gave empty or failing results. responseBody here is the
        // raw HTTP body, and cause is null if neither pass threw.
        builder.errorType = GotoData.DECODE;
        builder.message = CommonUtils.decodeToString(new byte[]{});
        builder.cause = decryptThrow;
        builder.url = url;
        builder.formValue = formValue;
        builder.retryCount = retryCount;
        builder.elapsedMillis = System.currentTimeMillis() - startTime;
        builder.responseBody = responseBody;
        throw builder.build();
    }

    /**
     * 发送单次 HTTP POST 请求。
     */
    public Response send(boolean useEventListener) throws IOException {
        // The form carries a single field whose value is formValue.
        FormBody formBody = new FormBody.Builder()
                .add(CommonUtils.decodeToString(new byte[]{}), formValue).build();

        // Five headers are set; the last one carries the form body's byte length taken from
        // contentLength().
        Request request = new Request.Builder()
                .url(url)
                .header(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}))
                .header(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}))
                .header(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}))
                .header(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}))
                .header(CommonUtils.decodeToString(new byte[]{}), String.valueOf(formBody.contentLength()))
                .post(formBody)
                .build();

        OkHttpClient client;
        if (useEventListener) {
            // 使用 volatile DCL 缓存 EventListener 客户端
            if (eventClient == null) {
                // Double-checked locking: the volatile read skips the lock once the client exists,
                // and the second check inside the lock keeps two threads from each building a
                // client.
                synchronized (RetryingHttpClient.class) {
                    if (eventClient == null) {
                        eventClient = createClientBuilder()
                                .eventListener(new DnsEventListener())
                                .dns(new NfcGateway(5))
                                .build();
                    }
                }
            }
            client = eventClient;
        } else {
            // 使用 volatile DCL 缓存普通客户端
            if (plainClient == null) {
                // Uses the same class-level lock as eventClient.
                synchronized (RetryingHttpClient.class) {
                    if (plainClient == null) {
                        plainClient = createClientBuilder().build();
                    }
                }
            }
            client = plainClient;
        }

        // Runs synchronously on the calling thread, and the caller must close the returned
        // response.
        return client.newCall(request).execute();
    }
}
