package app.dialog3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.normelix.mk.core.jsbridge.BridgeBase;

import org.json.JSONException;
import org.json.JSONObject;

import webview.WebViewWrapper;

/**
 * Feature switches of a web container, held by ConfigHolder. As a bridge it answers the page's
 * "app.checkPermission" call: its callback gets {"status": 1} when the app holds the named Android
 * permission, else {"status": 0}.
 */
public class FeatureFlags extends BridgeBase {
    public FeatureFlags(WebViewWrapper webView) {
        super(webView);
    }

    @Override
    public boolean runCommand(String module, String action, JSONObject params) throws JSONException {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        String permission = params != null ? params.optString("permission") : "";
        boolean granted = !permission.isEmpty()
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        insertCallback(params != null ? params.optString("callback") : null, new JSONObject().put("status", granted ? 1 : 0).toString());
        return true;
    }
}
