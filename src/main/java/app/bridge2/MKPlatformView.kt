/*
 * Hosts a web view inside Flutter as a platform view and relays its page events to Dart. The
 * constructor reads the creation arguments, builds the wrapper, registers itself in the host API's
 * view registry under its id, and starts loading. The title, load start, load finish and error
 * callbacks each record state and post a message with the view id on a channel whose name carries
 * the host API's prefix; nothing is posted while no global host API exists. Navigation is limited
 * to hosts accepted against the shared pending list, and dispose tears down the wrapper and the
 * coroutine scope.
 */
package app.bridge2

import android.content.Context
import android.net.Uri
import android.graphics.Bitmap
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import app.media.CallbackDispatcher
import app.util3.ChannelReplyHandler
import app.push2.CallbackFunction
import jalvalor.WebViewListener
import com.cosmos.mdlog.MDLog
import com.normelix.mk.business.ui.MKWebViewWrapper
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.push.core.ExecutorProvider
import whitelist.UrlWhiteList

class MKPlatformView(
    context: Context,
    o: Any?,
    val viewId: Long,
    mkHostApi: HostApiImpl
) : WebViewListener(), PlatformView {

    companion object {
        private const val TAG = "MKPlatformView"
    }

    @JvmField
    val webView: MKWebViewWrapper
    /**
     * Stays null until some other code assigns it; pageLoadCoroutine sends nothing while it is
     * null.
     */
    var jsBridge : MKWebBridge? = null
    var initialUrl = ""
    var userAgent = ""
    var pageTitle = ""
    /**
     * Runs on the scheduler from ExecutorProvider and is cancelled in dispose.
     */
    val scope = CoroutineScope(ExecutorProvider.getScheduler())

    override fun getView(): View{
        return webView
    }

    override fun onFlutterViewAttached(flutterView: View) {
        MDLog.d(TAG, "${webView.hashCode()} onFlutterViewAttached: $flutterView")
        super.onFlutterViewAttached(flutterView)
        if (webView.pageListener != null) {
            webView.context
        }

    }

    override fun onFlutterViewDetached(){
        MDLog.d(TAG, "${webView.hashCode()} onFlutterViewDetached")
        super.onFlutterViewDetached()
        if (webView.pageListener != null) {
            webView.context
        }
    }

    init {
        // The creation arguments are a list in which index 0 is the start URL and index 2 the user
        // agent; index 1 is not read, and entries that are missing or are not strings keep the
        // empty defaults.
        if (o is List<*>) {
            if (o.isNotEmpty()) {
                (o.getOrNull(0) as? String)?.let { initialUrl = it }
                (o.getOrNull(2) as? String)?.let { userAgent = it }
            }
        }

        // 3. 创建 WebView 并保存引用
        webView = MKWebViewWrapper(context)
        MDLog.d(TAG, "${webView.hashCode()} init")

        // 4. 注册到桥接器
        mkHostApi.viewRegistry[viewId] = this
        webView.b(null, initialUrl, false, this@MKPlatformView, CallbackDispatcher(this, 10))
        // The custom agent is applied only when it is non-blank, so otherwise the web view keeps
        // its own agent.
        if (!userAgent.isBlank()) webView.mkWebView?.run { setWebUserAgent(userAgent) }
        // Scrolling is left to the page, with no overscroll effect and no scroll bars.
        webView.mkWebView?.run {
            this.overScrollMode = View.OVER_SCROLL_NEVER
            this.isVerticalScrollBarEnabled = false
            this.isHorizontalScrollBarEnabled = false
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        MDLog.d(TAG, "${webView.hashCode()} onReceivedTitle: $title")
        title?.let {
            pageTitle = title
            HostApiImpl.globalApi?.let { helper ->
                val callback = CallbackFunction(0)
                // With prefix "a" the name ends in "onMKViewTitleUpdated.a"; with an empty prefix
                // it ends in "onMKViewTitleUpdated".
                val separatedMessageChannelSuffix = if (helper.prefix.isNotEmpty()) ".${helper.prefix}" else ""
                val channelName =
                    "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.onMKViewTitleUpdated$separatedMessageChannelSuffix"
                BasicMessageChannel<Any?>(helper.messenger, channelName, ChannelHelper.lazyCodec.value as MessageCodec<Any?>)
                    .send(listOf(viewId, title), ChannelReplyHandler(callback, channelName, 11))
            }
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        MDLog.d(TAG, "${webView.hashCode()} onPageStarted: $url")
        url?.let {
            // A view without a title leaves the URL as pageTitle.
            pageTitle = view?.title ?: url
            HostApiImpl.globalApi?.let { helper ->
                val callback = CallbackFunction(0)
                val separatedMessageChannelSuffix = if (helper.prefix.isNotEmpty()) ".${helper.prefix}" else ""
                val channelName =
                    "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.onMKViewLoad$separatedMessageChannelSuffix"
                BasicMessageChannel<Any?>(helper.messenger, channelName, ChannelHelper.lazyCodec.value as MessageCodec<Any?>)
                    .send(listOf(viewId, url), ChannelReplyHandler(callback, channelName, 10))
            }
        }
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        MDLog.d(TAG, "${webView.hashCode()} onPageFinished: $url")
        url?.let {
            pageTitle = view?.title ?: url
            HostApiImpl.globalApi?.let { helper ->
                val callback = CallbackFunction(0)
                val separatedMessageChannelSuffix = if (helper.prefix.isNotEmpty()) ".${helper.prefix}" else ""
                val channelName =
                    "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.onMKViewReady$separatedMessageChannelSuffix"
                BasicMessageChannel<Any?>(helper.messenger, channelName, ChannelHelper.lazyCodec.value as MessageCodec<Any?>)
                    .send(listOf(viewId, url), ChannelReplyHandler(callback, channelName, 9))
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        MDLog.e(TAG, "${webView.hashCode()} Page error: $errorCode, $description, $failingUrl")
        // For code -2, description "timeout" and URL "u", the text is "Page error: -2, timeout,
        // u"; it is logged and sent as the second of four items.
        val error = "Page error: $errorCode, $description, $failingUrl"
        HostApiImpl.globalApi?.let { helper ->
            val callback = CallbackFunction(0)
            val separatedMessageChannelSuffix = if (helper.prefix.isNotEmpty()) ".${helper.prefix}" else ""
            val channelName =
                "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.onMKViewError$separatedMessageChannelSuffix"
            BasicMessageChannel<Any?>(helper.messenger, channelName, ChannelHelper.lazyCodec.value as MessageCodec<Any?>)
                .send(
                    listOf(
                        viewId,
                        error,
                        failingUrl,
                        false
                    ),
                    ChannelReplyHandler(callback, channelName, 8)
                )
        }
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ) {
    }

    /**
     * Returning true cancels the load, so a URL goes ahead only when UrlWhiteList accepts its host
     * for the list that HostApiMessageHandler stores; an empty or null URL is left to the web
     * view.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        // 1. 检查 URL 是否有效
        if (url.isNullOrEmpty()) return false

        MDLog.d(TAG, "${webView.hashCode()} shouldOverrideUrlLoading: $url")

        val whiteUrls = PendingList.items

        // 2. 不在白名单中的地址不加载
        return !UrlWhiteList.isAllowed(Uri.parse(url).host, whiteUrls)
    }

    override fun dispose() {
        MDLog.d(TAG, "${webView.hashCode()} dispose")
        webView.c()
        try {
            // Cancelling the scope ends any coroutines still running in it; an exception here is
            // printed rather than thrown, so disposal still finishes.
            scope.cancel()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
