/*
 * Routes WebView chrome events to behaviour chosen by kind. Each override switches on kind, casts
 * host to the matching type and falls back to the WebChromeClient base for any other kind. For
 * kind 0, most events are first fanned out to the host's webViewListeners in index order, skipping
 * null entries; the host's own work follows, such as console logging, bridge prompts, progress
 * events and the file chooser. Kinds 2 and 3 update title and progress UI, and kind 1 routes
 * camera permission requests. Each branch casts host without a check, so host must be an instance
 * of the type its kind names.
 */
package app.webview2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import app.context.AppContextHolder
import app.device.BaseQuery
import app.dialog2.CancelAction
import app.dialog2.ClickAction
import webfile.WebFileChooser
import report.InitParams
import app.jsbridge.JsBridgeException
import app.jsbridge.JsBridgeHandler
import app.log2.LogLevel
import app.logsession.LogSessions
import h5pay.ActivityHolder
import h5pay.H5PayHost
import app.task.UiTask
import app.text.StringUtils
import app.util.PayCommonUtils
import app.util2.UrlUtils
import app.util3.AppSdkHelper
import jalvalor.WebViewListener
import futures.TaskRunnable
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.NormalWebViewActivity
import com.normelix.mk.fdt.PageData
import com.ss.android.melrevan.activity.MelreVanH5Activity
import fdt.FdtManager

/**
 * Shared chrome client; [kind] selects the host type:
 * 0 = [MKWebView], 1 = [MelreVanH5Activity], 2 = [NormalWebViewActivity], 3 = [H5PayHost].
 */
class MkWebChromeClient(
    @JvmField val host: KeyEvent.Callback,
    @JvmField val kind: Int
) : WebChromeClient() {
    /**
     * For kind 0 this returns false without notifying listeners when the WebView or its context is
     * null or the host has JS dialogs disabled. Otherwise listeners see the alert and the base
     * result is returned, so the listeners' own return values never change the outcome.
     */
    override fun onJsAlert(
        webView: WebView?,
        url: String?,
        message: String?,
        jsResult: JsResult?
    ): Boolean {
        return when (kind) {
            0 -> {
                val web = host as MKWebView
                if (webView == null || webView.getContext() == null || web.jsDialogDisabled) {
                    false
                } else {
                    if (web.webViewListeners != null && web.webViewListeners.size > 0) {
                        var i = 0
                        // The size is read again on each pass, so listeners added during dispatch
                        // are still reached, while removing one mid-loop shifts the index past an
                        // entry.
                        while (i < (web.webViewListeners?.size ?: 0)) {
                            if (web.webViewListeners[i] != null) {
                                (web.webViewListeners[i] as WebViewListener).onJsAlert(
                                    webView, url, message, jsResult
                                )
                            }
                            i++
                        }
                    }
                    super.onJsAlert(webView, url, message, jsResult)
                }
            }
            else -> super.onJsAlert(webView, url, message, jsResult)
        }
    }

    /**
     * For kind 0, listeners see every message first; the message is then logged by level,
     * optionally reported, and the base result is returned. Here consoleMessage is asserted
     * non-null.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return when (kind) {
            0 -> {
                val web = host as MKWebView
                if (web.webViewListeners != null && web.webViewListeners.size > 0) {
                    var i = 0
                    while (i < (web.webViewListeners?.size ?: 0)) {
                        if (web.webViewListeners[i] != null) {
                            (web.webViewListeners[i] as WebViewListener).onConsoleMessage(consoleMessage)
                        }
                        i++
                    }
                }
                if (ConsoleMessage.MessageLevel.ERROR == consoleMessage!!.messageLevel()) {
                    val msg = consoleMessage.message()
                    var errMsg: String? = null
                    // A "[CL]" prefix is stripped before classification, so "[CL][WE]load failed"
                    // becomes "[WE]load failed" and is logged as WEB_ERROR.
                    if (!TextUtils.isEmpty(msg) && msg.startsWith("[CL]")) {
                        errMsg = msg.substring(4)
                    }
                    // Without the prefix errMsg is still null, and for a message of exactly "[CL]"
                    // the substring is empty; both fall back to the full message text.
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = consoleMessage.message()
                    }
                    // WEB_ERROR entries keep the "[WE]" marker inside the logged extra.
                    if (!TextUtils.isEmpty(errMsg) && errMsg!!.startsWith("[WE]")) {
                        LogSessions.loggerFor(web.logSessionKey).writeLog(
                            LogLevel.WEB_ERROR,
                            extras = listOf(errMsg))
                    } else {
                        // A blank errMsg is logged with an empty extras list rather than a blank
                        // string.
                        LogSessions.loggerFor(web.logSessionKey).writeLog(
                            LogLevel.CONSOLE_ERROR,
                            extras = if (errMsg != null && !errMsg.isBlank()) listOf(errMsg) else ArrayList<String>())
                    }
                    val wc = host as MKWebView
                    if (wc.consoleErrorReportEnabled) {
                        // The report carries the raw message, including any "[CL]" prefix, not the
                        // stripped errMsg.
                        UrlUtils.reportConsoleError(wc.getUrl(), web.reportTag, msg)
                    }
                } else {
                    // Messages below ERROR level are logged as CONSOLE_MESSAGE with the full text.
                    LogSessions.loggerFor(web.logSessionKey).writeLog(
                        LogLevel.CONSOLE_MESSAGE,
                        consoleMessage.message())
                }
                if (web.webMonitorListener != null && ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel()) {
                    // the monitor takes no action on console errors
                }
                super.onConsoleMessage(consoleMessage)
            }
            else -> super.onConsoleMessage(consoleMessage)
        }
    }

    /**
     * Kind 0 decodes a fixed app drawable through the application context; a failed decode yields
     * null, which WebView treats as no poster.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return when (kind) {
            0 -> BitmapFactory.decodeResource(
                AppContextHolder.context.resources, 2131231041
            )
            else -> super.getDefaultVideoPoster()
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        when (kind) {
            0 -> {
                // The base handler runs first, then the dialog. It is built on the page's context
                // (realContext when set), and getContext is only checked for null. Allow goes through ClickAction, and back or
                // outside dismissal goes through CancelAction.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                val web = host as MKWebView
                if (web.getContext() != null && callback != null) {
                    val act = web.getWebContext()
                    val builder = AlertDialog.Builder(act)
                    builder.setMessage("此网页正在获取你的地理位置信息，是否允许？")
                    builder.setPositiveButton(
                        "允许",
                        ClickAction(0, callback, origin))
                    // The negative button has no listener and only dismisses the dialog. A cancel
                    // listener does not fire on button dismissal, so neither ClickAction nor
                    // CancelAction runs for this choice.
                    builder.setNegativeButton("不允许", null)
                    builder.setOnCancelListener(
                        CancelAction(0, callback, origin))
                    builder.show()
                }
            }
            else -> super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    /**
     * Kind 0 calls the base first, then listeners, then the page record and the progress reporter.
     * Kind 3 never calls the base.
     */
    override fun onReceivedTitle(webView: WebView?, title: String?) {
        when (kind) {
            0 -> {
                super.onReceivedTitle(webView, title)
                val web = host as MKWebView
                web.getCurrentLogKey()
                InitParams.getInstance()
                if (web.webViewListeners != null && web.webViewListeners.size > 0) {
                    var i = 0
                    while (i < (web.webViewListeners?.size ?: 0)) {
                        if (web.webViewListeners[i] != null) {
                            (web.webViewListeners[i] as WebViewListener).onReceivedTitle(webView, title)
                        }
                        i++
                    }
                }
                val uuid = web.pageUuid
                // Page records are kept only while UrlUtils logging is open with a listener set,
                // and only for hosts with a pageUuid. The first title for a uuid creates a
                // PageData with the device model, and later titles overwrite only the title.
                if (UrlUtils.logOpen && UrlUtils.logListener != null) {
                    val store = FdtManager.getStore()
                    if (uuid != null) {
                        if (store.pages.get(uuid) == null) {
                            val pageData = PageData()
                            pageData.setUuid(uuid)
                            pageData.setDeviceID(BaseQuery.getDeviceModel())
                            store.pages[uuid] = pageData
                            pageData.setTitle(title)
                        } else {
                            val pageData2 = store.pages[uuid] as PageData?
                            if (pageData2 != null) {
                                pageData2.setTitle(title)
                            }
                        }
                    }
                }
                // The title is forwarded as an "onReceivedTitle" event, whatever its active state;
                // progress events below check isActive first.
                if (web.progressReporter != null) {
                    web.progressReporter?.sendEvent("onReceivedTitle", title)
                }
            }
            // Kind 2 shows the page title only when the activity has no preset title; a null title
            // is shown as an empty string.
            2 -> {
                super.onReceivedTitle(webView, title)
                val wv = host as NormalWebViewActivity
                val presetTitle = wv.presetTitle
                if (presetTitle == null || presetTitle.length == 0) {
                    val binding = wv.binding
                    (binding.titleView as TextView).text = title ?: ""
                }
            }
            // Kind 3 asserts title is non-null. Titles starting with "http" or matching the end of
            // the current URL are skipped: with url ".../pay.html" and title "pay.html" the title
            // bar keeps its old text.
            3 -> {
                val wv = host as H5PayHost
                val activityHolder = wv.holder as ActivityHolder
                synchronized(activityHolder) {
                    if (!title!!.startsWith("http")
                        && !wv.getUrl().endsWith(title)
                    ) {
                        activityHolder.titleBar.title.text = title
                    }
                }
            }
            else -> super.onReceivedTitle(webView, title)
        }
    }

    /**
     * Kind 0 returns true in every case, so the WebView never falls back to its own chooser, even
     * when no fileChooserHost is set.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return when (kind) {
            0 -> {
                val wc = host as MKWebView
                if (wc.fileChooserHost != null) {
                    val fcs = wc.fileChooserHost as WebFileChooser
                    // Only one request is served at a time. While pendingCallback is set, a new
                    // request is ignored and its valueCallback is not stored.
                    if (fcs.pendingCallback == null) {
                        fcs.pendingCallback = valueCallback
                        val acceptTypes: Array<String>? =
                            fileChooserParams?.getAcceptTypes()
                        // Accept types are OR'd into state: ["image/png", "video/mp4"] sets 1 | 16
                        // = 17. This method only ever adds bits to state.
                        if (acceptTypes != null && acceptTypes.size > 0) {
                            val length = acceptTypes.size
                            var i = 0
                            while (i < length) {
                                val acceptType = acceptTypes[i]
                                if (!TextUtils.isEmpty(acceptType)) {
                                    // 16 marks video, 1 marks image
                                    if (acceptType.contains("video")) {
                                        fcs.state = fcs.state or 16
                                    } else if (acceptType.contains("image")) {
                                        fcs.state = fcs.state or 1
                                    }
                                }
                                ++i
                            }
                        }
                        val localFcs = wc.fileChooserHost as WebFileChooser
                        // The picker can only start from a live owner activity. If the owner is
                        // null or finishing, the callback is answered with null and cleared so
                        // later requests are not blocked.
                        val act = localFcs.owner as Activity?
                        if (act != null && (act.isFinishing != true)) {
                            val intent = Intent("android.intent.action.GET_CONTENT")
                            intent.addCategory("android.intent.category.OPENABLE")
                            val flags = localFcs.state
                            var type = "*/*"
                            if ((flags and 16) == 16) {
                                type = "video/*"
                            } else if ((flags and 1) == 1) {
                                type = "image/*"
                            }
                            intent.setType(type)
                            // The result comes back to the owner activity under this request code,
                            // and pendingCallback stays set until something answers it.
                            act.startActivityForResult(intent, 5429)
                        } else {
                            val pending = localFcs.pendingCallback as ValueCallback<Any?>?
                            if (pending != null) {
                                pending.onReceiveValue(null)
                            }
                            localFcs.pendingCallback = null
                        }
                    }
                }
                true
            }
            else -> super.onShowFileChooser(webView, valueCallback, fileChooserParams)
        }
    }

    /**
     * Kind 0 follows the same rules as onJsAlert: it returns false when there is no usable context
     * or dialogs are disabled, and otherwise returns the base result after listeners run.
     */
    override fun onJsConfirm(
        webView: WebView?,
        url: String?,
        message: String?,
        jsResult: JsResult?
    ): Boolean {
        return when (kind) {
            0 -> {
                val web = host as MKWebView
                if (webView == null || webView.getContext() == null || web.jsDialogDisabled) {
                    false
                } else {
                    if (web.webViewListeners != null && web.webViewListeners.size > 0) {
                        var i = 0
                        while (i < (web.webViewListeners?.size ?: 0)) {
                            if (web.webViewListeners[i] != null) {
                                (web.webViewListeners[i] as WebViewListener).onJsConfirm(
                                    webView, url, message, jsResult
                                )
                            }
                            i++
                        }
                    }
                    super.onJsConfirm(webView, url, message, jsResult)
                }
            }
            else -> super.onJsConfirm(webView, url, message, jsResult)
        }
    }

    /**
     * For kind 0, a missing host or WebView context, or disabled JS dialogs, makes this return
     * true without a dialog, unlike onJsAlert and onJsConfirm, which return false in those cases.
     */
    override fun onJsPrompt(
        webView: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return when (kind) {
            0 -> {
                val wc = host as MKWebView
                if (wc.getContext() == null || webView == null || webView.getContext() == null || wc.jsDialogDisabled) {
                    true
                } else {
                    if (wc.webViewListeners != null && wc.webViewListeners.size > 0) {
                        var i = 0
                        while (i < (wc.webViewListeners?.size ?: 0)) {
                            if (wc.webViewListeners[i] != null) {
                                (wc.webViewListeners[i] as WebViewListener).onJsPrompt(
                                    webView, url, message, defaultValue, result
                                )
                            }
                            i++
                        }
                    }
                    // Prompts carry bridge messages. url is verified only
                    // when non-empty, then message goes to handleJsMessage. A JsBridgeException
                    // from verify skips handling and is logged, and the prompt still counts as
                    // handled.
                    val startTime = System.currentTimeMillis()
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            JsBridgeHandler.verify(url)
                        }
                        MKWebView.handleJsMessage(wc, message)
                        // The return inside try still runs the finally block, so the timing log
                        // and result.cancel() happen on both the success path and the exception
                        // path.
                        return true
                    } catch (e: JsBridgeException) {
                        AppSdkHelper.logException(e)
                    } finally {
                        val endTime = System.currentTimeMillis()
                        AppSdkHelper.logDebug(
                            "MK---WebView",
                            StringBuilder("alex-----onJsPrompt-处理时间是  ").append(startTime).append("   ")
                                .append(endTime).append("       ")
                                .append(endTime - startTime).append("ms").toString()
                        )
                        // Cancelling answers the page's prompt() with null. This must happen on
                        // every handled prompt, or the page's script stays blocked waiting for an
                        // answer. Here result is asserted non-null.
                        result!!.cancel()
                    }
                    // Reached only after a JsBridgeException was caught and logged.
                    true
                }
            }
            // Kind 3 treats a prompt whose message starts with "<head>" and contains
            // "sdk_result_code:" as a signal and posts UiTask 27 to the UI thread. Every prompt is
            // cancelled and reported as handled, and message and result are asserted non-null.
            3 -> {
                val wv = host as H5PayHost
                val activityHolder = wv.holder as ActivityHolder
                synchronized(activityHolder) {
                    if (message!!.startsWith("<head>") && message.contains("sdk_result_code:")) {
                        activityHolder.activity.runOnUiThread(UiTask(activityHolder, 27))
                    }
                    result!!.cancel()
                }
                true
            }
            else -> super.onJsPrompt(
                webView, url, message, defaultValue, result
            )
        }
    }

    /**
     * For kind 0 the order is: base, one-time script injection, listeners, debug log when a
     * monitor is set, then the reporter.
     */
    override fun onProgressChanged(webView: WebView?, progress: Int) {
        when (kind) {
            0 -> {
                super.onProgressChanged(webView, progress)
                val wc = host as MKWebView
                // progressThresholdReached gates the injection to once while the flag stays set: a
                // sequence of 10, 35 and 80 injects only at 35.
                if (!wc.progressThresholdReached && progress > 30) {
                    wc.progressThresholdReached = true
                    PayCommonUtils.injectEnhanceJs(wc, "onProgressChanged")
                }
                if (wc.webViewListeners != null && wc.webViewListeners.size > 0) {
                    var i = 0
                    while (i < (wc.webViewListeners?.size ?: 0)) {
                        if (wc.webViewListeners[i] != null) {
                            (wc.webViewListeners[i] as WebViewListener).onProgressChanged(webView, progress)
                        }
                        i++
                    }
                }
                if (wc.webMonitorListener != null) {
                    AppSdkHelper.logDebug("MkWebChromeClient", "onProgressChanged $progress")
                }
                try {
                    val localEventSender = wc.progressReporter
                    if (localEventSender != null) {
                        val newProgress = Integer.valueOf(progress)
                        // An inactive reporter ends handling here, before lastProgress is updated.
                        if (!localEventSender.isActive) {
                            return
                        }
                        val oldProgress = localEventSender.lastProgress
                        // Only changed values are sent: 50, 50, 100 sends "50" and "100", and
                        // finish() is called after the 100 is recorded.
                        if (oldProgress == null || oldProgress != newProgress) {
                            val newProgressValue = newProgress.toString()
                            localEventSender.sendEvent("onProgressChanged", newProgressValue)
                        }
                        localEventSender.lastProgress = newProgress
                        if (newProgress == 100) {
                            localEventSender.finish()
                            return
                        }
                    }
                } catch (e1: Exception) {
                    // Reporter failures are logged and not rethrown, so one failure never breaks
                    // page loading.
                    AppSdkHelper.logException(e1)
                }
            }
            // Kind 3 hides the bar above 90 and otherwise shows it with the value. For example, 95
            // makes it INVISIBLE and a later 40 shows it again at 40; with showProgress off, the
            // bar is GONE.
            3 -> {
                val wv = host as H5PayHost
                if (wv.settings.showProgress) {
                    if (progress > 90) {
                        wv.progressBar.visibility = View.INVISIBLE
                    } else {
                        if (wv.progressBar.visibility == View.INVISIBLE) {
                            wv.progressBar.visibility = View.VISIBLE
                        }
                        wv.progressBar.progress = progress
                    }
                } else {
                    wv.progressBar.visibility = View.GONE
                }
            }
            else -> super.onProgressChanged(webView, progress)
        }
    }

    /**
     * For kind 1, any request that includes VIDEO_CAPTURE is handed to TaskRunnable 7 on the UI
     * thread and the base is skipped. Other requests, and every request for other kinds, go to the
     * base, which denies by default.
     */
    override fun onPermissionRequest(permissionRequest: PermissionRequest?) {
        when (kind) {
            1 -> {
                val activity = host as MelreVanH5Activity
                activity.permissionManager.value
                if (permissionRequest != null) {
                    val resources = permissionRequest.resources
                    if (resources != null &&
                        "android.webkit.resource.VIDEO_CAPTURE" in resources
                    ) {
                        activity.runOnUiThread(
                            TaskRunnable(7, permissionRequest, this@MkWebChromeClient))
                        return
                    }
                }
                super.onPermissionRequest(permissionRequest)
            }
            else -> super.onPermissionRequest(permissionRequest)
        }
    }

    /**
     * Kind 0 runs the base, then passes the icon to each non-null listener in index order.
     */
    override fun onReceivedIcon(webView: WebView?, bitmap: Bitmap?) {
        when (kind) {
            0 -> {
                super.onReceivedIcon(webView, bitmap)
                val wc = host as MKWebView
                if (wc.webViewListeners != null && wc.webViewListeners.size > 0) {
                    var i = 0
                    while (i < (wc.webViewListeners?.size ?: 0)) {
                        if (wc.webViewListeners[i] != null) {
                            (wc.webViewListeners[i] as WebViewListener).onReceivedIcon(webView, bitmap)
                        }
                        i++
                    }
                }
            }
            else -> super.onReceivedIcon(webView, bitmap)
        }
    }
}
