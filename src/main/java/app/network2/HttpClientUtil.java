/*
 * Posts a form to a URL with retries, using one of two shared OkHttp clients that are built
 * lazily. postWithRetry runs the attempt loop and logs each stage through the optional
 * LogCallback. It calls executePost, which builds the form body and headers from the GotoChannel
 * fields and picks a client by connection type. Both clients get their event listener factory from
 * createEventListenerFactory, which prefers the one from MDevice.config and otherwise falls back
 * to MwcEngine. Checked exceptions leave without being declared, through sneakyThrow.
 */
package app.network2;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.verify.bridge.GotoChannel;

import app.bridge.MwcEngine;
import app.verify.bridge.BridgeConfig;
import com.talvetra.hdata.android.MDevice;
import app.dns.NfcGateway;
import app.http.DnsEventListener;

import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.deviceinfo.LogCallback;
import app.deviceinfo.ServerType;
import app.device.BaseQuery;
import app.http.HttpStatusException;
import wakelock.error.WakeLockException;

public abstract class HttpClientUtil {
    /**
     * Client for connection type 1: it resolves names through NfcGateway(5) and adds a
     * DnsEventListener. It is built on first use in executePost, and volatile so other threads see
     * the fully built client under double-checked locking.
     */
    public static volatile OkHttpClient listenerClient;
    /**
     * Client for connection type 0, built on first use in the same way as listenerClient but with
     * the default resolver.
     */
    public static volatile OkHttpClient defaultClient;
    /**
     * Fallback factory, created once in the static block and returned when neither the config nor
     * extra listeners supply a factory.
     */
    public static final MwcEngine defaultListenerFactory;

    /**
     * Returns the first response with a 2xx code, and the caller must close it. A non-2xx code is
     * logged and thrown at once with no retry, and an Error is rethrown as is. Any other throwable
     * is retried.
     */
    public static Response postWithRetry(String url, String body, GotoChannel params, LogCallback callback) {
        try {
            if (callback != null) {
                try {
                    JSONObject extParams = new JSONObject();
                    // Any failure while building this log entry is swallowed, so logging can never
                    // stop the request.
                    extParams.put(Strings.ByteStringDecoder.decode(new byte[]{}), url);
                    callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.REQUEST_START, params, "", extParams));
                } catch (Exception e) {
                }
            }
            // Start of the 90 second budget. It is checked only after a failed attempt, so an
            // attempt still running can go past it.
            long start = System.currentTimeMillis();
            Response response = null;
            // Set only in the retry branch, which is the only path that reaches the end of the
            // loop body.
            int nextRetry;
            // Up to four attempts within 90 seconds; attempts after the first use the client with the custom DNS.
            for (int retryCount = 1; retryCount <= 4; retryCount = nextRetry) {
                try {
                    try {
                        if (callback != null) {
                            callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.ATTEMPT_START, params, "", null, retryCount));
                        }
                        // The first attempt uses the default client (type 0), and every later
                        // attempt uses the custom-DNS client (type 1).
                        if (retryCount > 1) {
                            response = executePost(url, body, params, 1);
                        } else {
                            response = executePost(url, body, params, 0);
                        }
                        int code = response.code();
                        // For example, 404 or 500 throws HttpStatusException. The next catch logs
                        // it and rethrows it, so status errors end the method without a retry.
                        if (code < 200 || code > 299) {
                            throw new HttpStatusException(code);
                        }
                        if (callback != null) {
                            callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.ATTEMPT_SUCCESS, params, "", null, retryCount));
                        }
                        return response;
                    } catch (HttpStatusException ex) {
                        if (callback != null) {
                            callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.HTTP_ERROR, params, Strings.ByteStringDecoder.decode(new byte[]{}) + ex.getMessage(), null, retryCount));
                        }
                        throw ex;
                    } catch (Error error) {
                        throw error;
                    } catch (Throwable th) {
                        nextRetry = retryCount + 1;
                        // For example, a failure on attempt 4 gives nextRetry 5, so the method
                        // gives up. A failure on attempt 2 at 95 seconds after start also gives
                        // up, because the time budget is spent.
                        if (nextRetry > 4 || System.currentTimeMillis() - start > 90000) {
                            if (callback != null) {
                                callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.REQUEST_FAILED, params, Strings.ByteStringDecoder.decode(new byte[]{}) + th.getMessage(), null, retryCount));
                            }
                            throw th;
                        }
                        if (callback != null) {
                            callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.ATTEMPT_FAILED, params, Strings.ByteStringDecoder.decode(new byte[]{}) + th.getMessage(), null, retryCount));
                        }
                        // Waits one second before the next attempt.
                        Thread.sleep(1000L);
                    }
                } catch (Throwable th) {
                    // Releases the body of the response held from the last attempt before the
                    // failure propagates, so its connection is not leaked.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    throw th;
                }
                // Releases the body of the response from the failed attempt before the loop tries
                // again.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
            if (callback != null) {
                callback.log(BridgeConfig.logTag, BaseQuery.buildJsonLog(ServerType.RETRIES_EXHAUSTED, params, Strings.ByteStringDecoder.decode(new byte[]{}), null));
            }
            throw new WakeLockException(Strings.ByteStringDecoder.decode(new byte[]{}));
        } catch (Throwable th) {
            // sneakyThrow rethrows th unchanged. The throw keyword only tells the compiler that
            // the method does not return normally here.
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds a four-field form from body, params.formField, one fixed pair and
     * BridgeConfig.formParam. Connection type 0 uses the default client and 1 the custom-DNS
     * client. Any other value leaves the client null and ends in IllegalStateException. The
     * response is returned without a status check.
     */
    public static Response executePost(String url, String body, GotoChannel params, int connectionType) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add(Strings.ByteStringDecoder.decode(new byte[]{}), body)
                .add(Strings.ByteStringDecoder.decode(new byte[]{}), params.formField)
                .add(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}))
                .add(Strings.ByteStringDecoder.decode(new byte[]{}), BridgeConfig.formParam)
                .build();
        OkHttpClient okHttpClient = null;
        switch (connectionType) {
            case 0:
                // Double-checked locking: both clients share the class lock, so the first callers
                // block until the client they need is built.
                if (defaultClient == null) {
                    synchronized (HttpClientUtil.class) {
                        if (defaultClient == null) {
                            // 10 s connect, 30 s write and 10 s read timeouts, HTTP/1.1 and HTTP/2
                            // only, and NO_PROXY so any system proxy is bypassed.
                            defaultClient = new OkHttpClient()
                                    .newBuilder()
                                    .connectTimeout(10L, TimeUnit.SECONDS)
                                    .writeTimeout(30L, TimeUnit.SECONDS)
                                    .readTimeout(10L, TimeUnit.SECONDS)
                                    .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)))
                                    .proxy(Proxy.NO_PROXY)
                                    .eventListenerFactory(createEventListenerFactory(null))
                                    .build();
                        }
                    }
                }
                okHttpClient = defaultClient;
                break;
            case 1:
                if (listenerClient == null) {
                    synchronized (HttpClientUtil.class) {
                        if (listenerClient == null) {
                            ArrayList listeners = new ArrayList();
                            // Passed to createEventListenerFactory, which wraps it in an MwcEngine
                            // unless MDevice.config returns its own factory.
                            listeners.add(new DnsEventListener());
                            // Same settings as the default client, except that name lookup goes
                            // through NfcGateway(5).
                            listenerClient = new OkHttpClient()
                                    .newBuilder()
                                    .connectTimeout(10L, TimeUnit.SECONDS)
                                    .writeTimeout(30L, TimeUnit.SECONDS)
                                    .readTimeout(10L, TimeUnit.SECONDS)
                                    .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)))
                                    .dns(new NfcGateway(5))
                                    .proxy(Proxy.NO_PROXY)
                                    .eventListenerFactory(createEventListenerFactory(listeners))
                                    .build();
                        }
                    }
                }
                okHttpClient = listenerClient;
                break;
        }
        // header() replaces any earlier value with the same name, so if a name repeats, only its
        // last value is sent.
        Request request = new Request.Builder().url(url)
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}))
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}))
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), params.headerValue)
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}))
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}))
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}))
                .header(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}) + params.headerSuffix)
                .post(formBody)
                .build();
        // okHttpClient is null only when connectionType is neither 0 nor 1.
        if (okHttpClient != null) {
            return okHttpClient.newCall(request).execute();
        }
        throw new IllegalStateException(Strings.ByteStringDecoder.decode(new byte[]{}));
    }

    /**
     * A factory from MDevice.config wins when the config exists and returns one. Otherwise a null
     * or empty list gives the shared defaultListenerFactory, and a non-empty list gives a new
     * MwcEngine over it.
     */
    public static EventListener.Factory createEventListenerFactory(ArrayList arrayList) {
        EventListener.Factory factoryCreateOkhttpEventListenerFactory = null;
        if (MDevice.config != null) {
            factoryCreateOkhttpEventListenerFactory = MDevice.config.getOkhttpEventListenerFactory(arrayList);
        }
        if (factoryCreateOkhttpEventListenerFactory == null) {
            if (arrayList == null || arrayList.isEmpty()) {
                return defaultListenerFactory;
            }
            return new MwcEngine(arrayList, 1);
        }
        return factoryCreateOkhttpEventListenerFactory;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as it is.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(th)".
        throw (T) thrown;
    }

    static {
        defaultListenerFactory = new MwcEngine(null, 3);
    }
}
