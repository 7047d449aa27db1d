/*
 * Builds one OkHttp client per endpoint that resolves names through CustomDns, with five-second
 * read and write timeouts and retries after connection failures.
 */
package net.jalvovia;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public final OkHttpClient client;

    public HttpClientHolder(String endpoint) {
        CustomDns dns = new CustomDns();
        dns.endpoint = endpoint;
        client = new OkHttpClient.Builder()
                .dns(dns)
                .writeTimeout(5L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(5L, TimeUnit.SECONDS)
                .build();
    }
}
