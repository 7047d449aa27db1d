package app.dialog3

import app.worker3.TaskRunner
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.core.jsbridge.BridgeBase
import org.json.JSONObject
import webview.WebViewWrapper

/** The page bridge of "showErrorView": the page's error view shows or hides on the UI thread. */
class CallbackSink(webView: WebViewWrapper) : BridgeBase(webView) {

    override fun runCommand(module: String?, action: String?, params: JSONObject?): Boolean {
        if (action != "showErrorView") return false
        mkWebview?.post(TaskRunner(4, params, this))
        return true
    }

    companion object {
        @JvmStatic
        fun getMkWebview(sink: CallbackSink): MKWebView? = sink.mkWebview
    }
}
