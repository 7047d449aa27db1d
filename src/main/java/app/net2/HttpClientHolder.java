/*
 * Process-wide singleton, built once in the static initializer, whose FormEncoder carries one
 * OkHttpClient with default builder settings; LogUploader sends requests through it.
 */
package app.net2;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public FormEncoder apiClient;

    public static final HttpClientHolder INSTANCE;
    static {
        HttpClientHolder httpClientHolder = new HttpClientHolder();
        FormEncoder formEncoder = new FormEncoder();
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        formEncoder.okHttpClient = httpClient;
        httpClientHolder.apiClient = formEncoder;
        INSTANCE = httpClientHolder;
    }
}
