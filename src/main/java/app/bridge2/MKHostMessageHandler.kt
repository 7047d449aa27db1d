/*
 * Handles one Flutter host-channel method per handler instance, chosen by caseIndex, on views that
 * hostApi.viewRegistry finds by their Long viewId. The cases run JavaScript, go back, return the
 * title or URL, remove a view, report page visibility, forward a bridge callback or load a URL.
 * Synchronous cases reply with a one-element list holding null, or with AppUtils error details if
 * a Throwable is caught. Asynchronous cases reply through a PigeonReplyHandler built around reply,
 * and a missing view is reported as a VIEW_NOT_FOUND BridgeException.
 */
package app.bridge2

import app.channel.PigeonReplyHandler
import app.ids.AppUtils
import app.media.CallbackDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.cosmos.mdlog.MDLog
import io.flutter.plugin.common.BasicMessageChannel

/**
 * [HostApi] 的 MessageHandler 实现。每个 case 对应一个 Pigeon 方法，按 `caseIndex` 分派。
 */
internal class MKHostMessageHandler(
    private val hostApi: HostApiImpl,
    private val caseIndex: Int,
) : BasicMessageChannel.MessageHandler<Any?> {

    /**
     * The message is a positional argument list, and each case casts its own slots. These casts
     * sit outside the try blocks, so a wrong type throws from onMessage rather than becoming error
     * details.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        when (caseIndex) {
            // Case 5 evaluates jsCode in the view's web view and hands the result string to
            // callback, so the reply is sent when the WebView calls back.
            5 -> {
                val viewId = args[0] as Long
                val jsCode = args[1] as String
                val adaptedCallback = PigeonReplyHandler(reply, 6)
                val mkView = hostApi.viewRegistry[viewId]
                if (mkView != null) {
                    val callback = CallbackDispatcher(adaptedCallback, 11)
                    val wrapper = mkView.webView
                    // With no inner web view the call still completes, with a null result instead
                    // of a failure.
                    if (wrapper.mkWebView != null) {
                        try {
                            wrapper.mkWebView?.evaluateJavascript(
                                jsCode,
                                { callback.invoke(it) }
                            )
                        } catch (e: Exception) {
                            // An exception thrown synchronously by evaluateJavascript is logged
                            // and turned into a null result, so Flutter still gets a reply.
                            MDLog.e("MKPlatformView", "JavaScript execution error: " + e.message)
                            callback.invoke(null)
                        }
                    } else {
                        callback.invoke(null)
                    }
                } else {
                    // Only a missing viewId becomes a failure; missing web views and script errors
                    // yield null.
                    adaptedCallback.invoke(
                        Result.failure<Any?>(
                            BridgeException(
                                "VIEW_NOT_FOUND",
                                "MKView not found",
                                null,
                            )
                        )
                    )
                }
            }
            // Case 6 passes viewId, host and a nullable callbackId to bridgeCallback, and any
            // Throwable from it is converted to error details.
            6 -> {
                val viewId = args[0] as Long
                val host = args[1] as String
                val callbackId = args[2] as String?
                val wrapped: List<Any?> = try {
                    hostApi.bridgeCallback(viewId, host, callbackId)
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorDetails(e)
                }
                reply.reply(wrapped)
            }
            // Case 4 reports to hostApi that the page for viewId is hidden.
            4 -> {
                val viewId = args[0] as Long
                val wrapped: List<Any?> = try {
                    hostApi.pageHidden(viewId)
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorDetails(e)
                }
                reply.reply(wrapped)
            }
            // Case 3 reports to hostApi that the page for viewId is visible.
            3 -> {
                val viewId = args[0] as Long
                val wrapped: List<Any?> = try {
                    hostApi.pageVisible(viewId)
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorDetails(e)
                }
                reply.reply(wrapped)
            }
            // Case 2 drops the view from the registry, and an unknown viewId still replies [null].
            2 -> {
                val viewId = args[0] as Long
                val wrapped: List<Any?> = try {
                    hostApi.viewRegistry.remove(viewId)
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorDetails(e)
                }
                reply.reply(wrapped)
            }
            // Case 0 replies with the page title, falling back to the initial URL only when the
            // title is empty. For example, title "Home" gives "Home", and title "" gives
            // initialUrl.
            0 -> {
                val viewId = args[0] as Long
                val adaptedCallback = PigeonReplyHandler(reply, 7)
                val mkView = hostApi.viewRegistry[viewId]
                if (mkView != null) {
                    val newUrl = mkView.pageTitle.ifEmpty { mkView.initialUrl }
                    adaptedCallback.invoke(Result.success(newUrl))
                } else {
                    adaptedCallback.invoke(
                        Result.failure<Any?>(
                            BridgeException(
                                "VIEW_NOT_FOUND",
                                "MKView not found",
                                null,
                            )
                        )
                    )
                }
            }
            // Case 1 asks the web view to go back and answers with a Boolean. It answers false
            // when there is no inner web view.
            1 -> {
                val viewId = args[0] as Long
                val adaptedCallback = PigeonReplyHandler(reply, 5)
                val mkView = hostApi.viewRegistry[viewId]
                if (mkView != null) {
                    val callback = CallbackDispatcher(adaptedCallback, 12)
                    val wrapper = mkView.webView
                    // The wrapper's hash code is logged so that go-back attempts can be matched to
                    // a specific wrapper instance.
                    MDLog.d("MKPlatformView", wrapper.hashCode().toString() + " tryGoBack")
                    val webView = wrapper.mkWebView
                    if (webView == null) {
                        // callback now owns the reply. In the launched branch, GoBackContinuation
                        // receives it and answers from the view's coroutine scope instead of this
                        // thread.
                        callback.invoke(false)
                    } else {
                        // 在视图的协程作用域中执行返回操作
                        mkView.scope.launch(
                            block = GoBackContinuation(webView, callback, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else {
                    adaptedCallback.invoke(
                        Result.failure<Any?>(
                            BridgeException(
                                "VIEW_NOT_FOUND",
                                "MKView not found",
                                null,
                            )
                        )
                    )
                }
            }
            else -> {
                // Any other caseIndex loads url into the view.
                val viewId = args[0] as Long
                val url = args[1] as String
                val wrapped: List<Any?> = try {
                    val mkView = hostApi.viewRegistry[viewId]
                    if (mkView != null) {
                        // If mkWebView is null, the safe call skips the load without an error.
                        mkView.webView.mkWebView?.loadUrl(url)
                    } else {
                        // A missing view is only logged, and the reply is still [null].
                        MDLog.e("SDKMKHostApiImpl", "loadURL: MKView not found for viewId $viewId")
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorDetails(e)
                }
                reply.reply(wrapped)
            }
        }
    }
}
