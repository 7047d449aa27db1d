package jalvalor

import android.graphics.Bitmap
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * A listener on one web view's page and chrome events. Every callback does nothing by default;
 * the answering ones return false, so the web view keeps its own handling.
 */
open class WebViewListener {
    open fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
    open fun onPageFinished(view: WebView?, url: String?) {}
    open fun onReceivedTitle(view: WebView?, title: String?) {}
    open fun onReceivedIcon(view: WebView?, icon: Bitmap?) {}
    open fun onProgressChanged(view: WebView?, progress: Int) {}
    open fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}
    open fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) {}
    open fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
    /** A response for a sub-resource (or, for shouldInterceptLoad, the page itself); null loads it from the network. */
    open fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? = null
    open fun shouldInterceptLoad(view: WebView?, url: String?): WebResourceResponse? = null
    open fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false
    open fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean = false
    open fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false
    open fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false
    open fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean = false
}
