package jsbridge

import android.webkit.WebView
import org.json.JSONObject

object JsCallbacks {
    /** Calls the page's JS [callback] with [data] (and [message], when given, as "msg") as its JSON argument. */
    @JvmStatic
    fun send(callback: String?, webView: WebView, message: String?, data: JSONObject?) {
        if (callback.isNullOrEmpty()) return
        val result = data ?: JSONObject()
        if (message != null) result.put("msg", message)
        webView.evaluateJavascript(callback + "(" + result + ")", null)
    }
}
