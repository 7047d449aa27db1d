/*
 * Wraps a WebViewListener and passes every callback on to an optional delegate, adding its own
 * work around a few of them. Page start records a timestamp and informs the helper. Page finish
 * logs the elapsed time and, once per wrapper, attaches the wrapper's layout listener. Title
 * updates go to the helper's title view, and a lost render process goes to the wrapper's
 * white-screen utility, which may reload the view. With no delegate, boolean callbacks return
 * false and interception callbacks return null.
 */
package webview.helpers

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.normelix.mk.business.ui.MKWebViewWrapper
import mkhelper.MKWebViewHelper
import app.util3.AppSdkHelper
import jalvalor.WebViewListener

class WebLoadListenerDelegate(
    mkHelper: MKWebViewHelper,
    private val wrapper: MKWebViewWrapper?,
    val delegate: WebViewListener?
) : WebViewListener() {
    private var helper: MKWebViewHelper? = mkHelper
    /**
     * Overwritten by every onPageStarted call, so onPageFinished measures from the most recent
     * start.
     */
    private var pageStartTime = 0L
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        return delegate?.onConsoleMessage(message) ?: false
    }

    /**
     * The JS dialog callbacks follow one pattern: they return the delegate's answer, or false when
     * there is no delegate.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return delegate?.onJsAlert(view, url, message, result) ?: false
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return delegate?.onJsConfirm(view, url, message, result) ?: false
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return delegate?.onJsPrompt(view, url, message, defaultValue, result) ?: false
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Both log lines run before the delegate sees the error, even when there is no delegate.
        AppSdkHelper.logDebug("j", "mira------页面加载错误 $failingUrl   $errorCode")
        AppSdkHelper.logDebug("MKCustomWebLoadListener", "onPageError")
        delegate?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val endTime = System.currentTimeMillis()
        // If the page started at 1000 ms and finished at 1450 ms, this logs 450 ms. pageStartTime
        // stays 0 until onPageStarted runs.
        val loadTime = endTime - pageStartTime
        AppSdkHelper.logDebug("MKCustomWebLoadListener", "onPageFinished: $loadTime ms")
        delegate?.onPageFinished(view, url)
        // Notify the wrapper's listener only for the first finished page
        if (!wrapper!!.pageLoadNotified) {
            // The flag is set first, so later onPageFinished calls on the same wrapper skip this
            // block.
            wrapper.pageLoadNotified = true
            wrapper.pageLoadListener?.attachLayoutListener(wrapper.hostContainer(), wrapper.mkWebView)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The helper learns of the new URL before the start time is taken and before the delegate
        // runs.
        helper?.onPageStart(url)
        pageStartTime = System.currentTimeMillis()
        AppSdkHelper.logDebug("MKCustomWebLoadListener", "onPageStart")
        delegate?.onPageStarted(view, url, favicon)
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {
        delegate?.onProgressChanged(view, progress)
    }

    override fun onReceivedIcon(view: WebView?, favicon: Bitmap?) {
        delegate?.onReceivedIcon(view, favicon)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        delegate?.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        AppSdkHelper.logDebug("j", "mira-----onReceiveTitle $title  ${view?.url}")
        // The title reaches the helper's title view before the delegate is called, and a null
        // title is passed on unchanged.
        helper?.let { it.titleHolder.titleView.setTitle(title) }
        delegate?.onReceivedTitle(view, title)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) {
        // wrapper must be non-null here. The lambda reloads the view it is given. If the
        // white-screen utility is null, nothing is handled here and only the delegate is notified.
        wrapper!!.mkWhiteScreenUtil?.handleRenderProcessGone(
            wrapper.mkWebView,
            view
        ) { view ->
            view?.reload()
        }
        delegate?.onRenderProcessGone(view, detail);
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Both interception methods return whatever the delegate gives, or null when there is no
        // delegate.
        return delegate?.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptLoad(view: WebView?, url: String?): WebResourceResponse? {
        return delegate?.shouldInterceptLoad(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return delegate?.shouldOverrideUrlLoading(view, url) ?: false
    }
}
