package com.normelix.mk.core.http;

import java.nio.charset.StandardCharsets;

/**
 * Rewrites web requests that the container intercepts.
 */
public final class WebHttpInterceptHandler {
    /**
     * The address a form post leads to when it is replayed as a page load: the form's fields
     * (the url-encoded body) become the query of its base address.
     */
    public static String getLocationUrl(byte[] postData, String baseUrl) {
        if (postData == null || postData.length == 0) {
            return baseUrl;
        }
        String query = new String(postData, StandardCharsets.UTF_8);
        return baseUrl + (baseUrl.indexOf('?') < 0 ? '?' : '&') + query;
    }
}
