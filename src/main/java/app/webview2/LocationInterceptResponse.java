/*
 * Task entry holding a base URL and posted bytes, from which getLocationUrl derives a location URL
 * through WebHttpInterceptHandler.
 */
package app.webview2;

import com.normelix.mk.core.http.WebHttpInterceptHandler;

import java.lang.ref.WeakReference;

import app.push.core.TaskEntry;

public final class LocationInterceptResponse extends TaskEntry {
    public String baseUrl;
    public byte[] postData;
    public WeakReference weakRef;

    public final String getLocationUrl() {
        return WebHttpInterceptHandler.getLocationUrl(this.postData, this.baseUrl);
    }
}
