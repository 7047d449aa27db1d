package app.dialog3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.core.jsbridge.BridgeBase
import org.json.JSONObject

/**
 * The page's "app.checkPermission" call: answers its callback with {"status": 1} when the app holds
 * the named Android permission, else {"status": 0}.
 */
class FeatureFlags(webView: MKWebView?) : BridgeBase(webView) {
    override fun runCommand(module: String?, action: String?, params: JSONObject?): Boolean {
        val ctx = context ?: return false
        val permission = params?.optString("permission").orEmpty()
        val granted = permission.isNotEmpty() &&
            ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
        insertCallback(params?.optString("callback"), JSONObject().put("status", if (granted) 1 else 0).toString())
        return true
    }
}
