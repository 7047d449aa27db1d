package logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response. level 0 logs nothing, 1 the request and status lines,
 * 2 and up the headers too, 4 and up the response body as well.
 */
public final class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";
    public int level;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level <= 0) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (level >= 2) {
            Log.d(TAG, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000L + "ms)");
        if (level >= 2) {
            Log.d(TAG, response.headers().toString());
        }
        if (level >= 4 && response.body() != null) {
            Log.d(TAG, response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
