package com.ss.android.melrevan.webview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/** The H5 cashier's web view: a frame holding the WebView that the page loads in. */
class DyJsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val innerWebView: WebView = WebView(context).apply { settings.javaScriptEnabled = true }

    /** Headers sent with the page's first load; none by default. */
    var extraHeaders: Map<String, String>? = null

    /** The same WebView as innerWebView. */
    val webView: WebView
        get() = innerWebView

    /** The page's load progress, 0 to 100. */
    val progress: Int
        get() = innerWebView.progress

    init {
        addView(innerWebView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setWebViewClient(client: WebViewClient) {
        innerWebView.webViewClient = client
    }
}
