/*
 * Adapts the JS bridge's command callback to the Flutter bridge call, blocking the calling thread
 * until the reply arrives.
 */
package app.bridge2

import com.normelix.mk.business.base.ui.MKWebView
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class MKWebBridge(
    val platformView: MKPlatformView,
    val viewId: Long,
    mkWebView: MKWebView
) : com.normelix.mk.core.jsbridge.BridgeBase(mkWebView) {

    companion object{

        const val DEFAULT_VALUE = 0
    }

    override fun runCommand(act: String?, callback: String?, eventId: JSONObject?): Boolean {

        // Without an action or a callback, nothing is sent and false is returned.
        if (act == null || callback == null) {
            return false
        }

        return runBlocking {
            runCommandCoroutine(this@MKWebBridge, act, callback, eventId)
        }
    }
}
