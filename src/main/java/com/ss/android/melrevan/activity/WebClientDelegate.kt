/*
 * Dispatches each WebView callback to the handling for the host chosen by kind, so one client
 * serves four hosts: a timed H5 activity, the listeners of an MK web view, a general web page
 * activity and a payment page host. Each override switches on kind, and any kind without its own
 * branch falls through to the stock WebViewClient behaviour. For the payment host, callbacks lock
 * its ActivityHolder while they record stats, set loaded or error state, route URLs and show the
 * refresh button. Requests from MK pages can be fetched through one lazily built OkHttp client
 * that all instances share and that resolves hosts over HTTP-DNS. Payment pages can be served from
 * files stored on the device and indexed by URL.
 */
package com.ss.android.melrevan.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bitmap.CommonUtils
import app.webconfig.WebDnsChecker
import appstate.AppState
import cache.CachePool
import jalvalor.JalvaLorViewClient
import jalvalor.WebViewListener
import com.talvetra.mmdns.WebDNSHandler
import com.talvetra.quanquan.dns.MoDnsImpl
import mksdk.StatManager
import okhttp3.EventListener
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.NormalWebViewActivity
import app.task.SslDialogTask
import h5pay.ActivityHolder
import h5pay.H5PayHost
import localpay.LocalWebPayManager
import logging.Logger
import com.ss.android.melrevan.activity.MelreVanH5Activity.Companion.markTime
import com.ss.android.melrevan.activity.MelreVanH5Activity.Companion.reportEvent
import app.dialog3.NativeCallDispatcher
import paylog.EventLog
import paylog.PayLog
import app.payevent.PayEventLogger
import schemes.SchemeUtils
import app.webview.report.ReportType as TrackEvent
import trackers.EventTrackerProvider
import urlrules.JsBridgeHandler
import urlrules.NetworkFormat
import app.util2.UrlUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * One client serves several hosts: kind picks the behaviour and fixes what target is cast to (0
 * MelreVanH5Activity, 1 Ref.ObjectRef holding an MKWebView, 2 NormalWebViewActivity, 3 H5PayHost). Any other kind gets the default
 * WebViewClient behaviour, and a target that doesn't match its kind throws ClassCastException on
 * the first callback.
 */
class WebClientDelegate(
    val target: Any,
    val kind: Int
) : WebViewClient() {
    /** Kind 1: the page listeners of the MK web view. */
    private fun pageListeners() = ((target as Ref.ObjectRef<*>).element as MKWebView).webViewListeners.map { it as WebViewListener }

    /**
     * Kind 0 records a timing mark and then runs the default handling. Kind 3 records the start of
     * the page and marks the holder loaded. Kind 1 passes the event to every listener of the MK
     * web view.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            0 -> {
                (target as MelreVanH5Activity).markTime("page_started")
                super.onPageStarted(view, url, favicon)
            }
            3 -> {
                val pageStateHolder = (target as H5PayHost).activityHolder as ActivityHolder
                synchronized(pageStateHolder) {
                    // The recorder entry has the form "h5ld|<elapsedRealtime>|<summary>", so start
                    // and finish entries can be told apart by prefix and ordered by the stamp.
                    pageStateHolder.statContext?.recorder?.put("biz", "h5ld|" + SystemClock.elapsedRealtime().toString() + '|' + UrlUtils.summarize(url))
                    // An empty URL or one ending in ".apk" is not marked loaded, so a download
                    // link opened in the page doesn't count as a loaded page.
                    if (!TextUtils.isEmpty(url) && !url!!.endsWith(".apk")) {
                        pageStateHolder.markLoaded()
                    }
                }
                super.onPageFinished(view, url)
            }
            // pageListeners() casts target again and copies the listeners into a new list on every
            // callback, so listeners added or removed during this loop don't change which ones are
            // called.
            1 -> pageListeners().forEach { it.onPageStarted(view, url, favicon) }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * Kind 0 stops the loading indicator and reports the first load. Kind 2 may report the load
     * and records the last web URL. Kind 3 marks the page loaded and shows the refresh button.
     * Kind 1 passes the event to its listeners.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            0 -> {
                val activity = target as MelreVanH5Activity
                activity.markTime("page_finished")
                super.onPageFinished(view, url)
                // The spinner is hidden only when progress is above 80: a page that finishes at 81
                // hides it, one at 80 keeps it. The !! throws if the activity has no webView.
                if (activity.webView!!.progress > 80) {
                    activity.loadingView?.visibility = View.GONE
                    activity.rotationAnimator?.cancel()
                }
                // pendingFlag makes the load_finished report fire once per activity. Later
                // finishes from redirects or navigations see true and skip it.
                if (!activity.pendingFlag) {
                    activity.pendingFlag = true
                    activity.reportEvent("load_finished", "webview_page_load_finished")
                }
            }
            2 -> {
                super.onPageFinished(view, url)
                val eventTracker = EventTrackerProvider.get()
                val activity2 = target as NormalWebViewActivity
                val requestedUrl = activity2.url
                // A report needs the sampler value to be true and JsBridgeHandler to accept the
                // finished URL. Otherwise nothing is reported.
                if (eventTracker.jalvaLorViewLogSampler.value) {
                    if (JsBridgeHandler.shouldReport(url)) {
                        val logExtra = mapOf(
                            Pair("url", requestedUrl),
                            Pair("category", CommonUtils.getAppId())
                        )
                        val entryAbsUrl = if (requestedUrl != null) requestedUrl.substringBefore("?") else null
                        val locationUrl = url ?: ""
                        val locationAbsUrl = (if (url != null) url.substringBefore("?") else null) ?: ""
                        val locationUrlInfo = mapOf(
                            Pair("entry_absurl", entryAbsUrl ?: ""),
                            Pair("location_url", locationUrl),
                            Pair("location_absurl", locationAbsUrl)
                        )
                        eventTracker.report(TrackEvent.THIRD_PARTY_LOAD_ON_NATIVE, "0", url, logExtra, "0", null, locationUrlInfo)
                    }
                }
                val activityTraceHelper = activity2.pageUrlHolder
                // Only http or https URLs are stored, so pages with other schemes don't replace
                // the last web URL. URLUtil returns false for null, so url is non-null when the !!
                // runs.
                if (activityTraceHelper != null && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                    activityTraceHelper.url = url!!
                }
            }
            3 -> {
                val activity3 = target as H5PayHost
                val pageStateHolder = activity3.activityHolder as ActivityHolder
                synchronized(pageStateHolder) {
                    // Unlike the start entry, the finish entry ("h5ldd|…") marks the page loaded
                    // for any URL, including empty and ".apk" ones.
                    pageStateHolder.statContext?.recorder?.put("biz", "h5ldd|" + SystemClock.elapsedRealtime().toString() + '|' + UrlUtils.summarize(url))
                    pageStateHolder.markLoaded()
                    activity3.refreshButton.visibility = View.VISIBLE
                }
            }
            1 -> pageListeners().forEach { it.onPageFinished(view, url) }
            else -> super.onPageFinished(view, url)
        }
    }

    /**
     * Returning true tells the WebView the app has handled the renderer's death, so the app
     * process is not killed. Kinds with no branch of their own use the default, which returns
     * false.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        when (kind) {
            1 -> {
                try {
                    Logger.error("MKCachePoolManager", "zorvan:boost:onRenderProcessGone: 缓存池内存回收")

                    (CachePool.pooledViews.get() as CopyOnWriteArrayList<*>?)?.clear()
                    // Only an MKWebView that is not yet released is released, so a second
                    // renderer-gone event for the same view doesn't release it twice.
                    if (view is MKWebView && !view.isReleased) {
                        view.release()
                    }
                    // The report uses the bid of the MK view held in target, not of the view
                    // passed to the callback.
                    val webView = (target as Ref.ObjectRef<*>).element as MKWebView
                    val eventTracker = EventTrackerProvider.get()
                    val bid = webView.getBid()
                    // is_foreground is the inverse of AppState.isInBackground at the moment of the
                    // crash.
                    val logExtra = mapOf(Pair("is_foreground", !AppState.isInBackground))
                    eventTracker.report(TrackEvent.RECYCLE_RELOAD_CACHE, bid, null, logExtra, bid)
                } catch (e10: Throwable) {
                    // Any failure while clearing the pool, releasing or reporting is logged and
                    // swallowed, and the method still returns true.
                    Logger.logThrowable(e10)
                }
                return true
            }
            // Kind 2 detaches and destroys the dead WebView and closes its page, without reporting.
            2 -> {
                (view?.parent as? ViewGroup)?.removeView(view)
                view?.destroy()
                (target as NormalWebViewActivity).finish()
                return true
            }
            else -> return super.onRenderProcessGone(view, detail)
        }
    }

    /**
     * Every kind runs the default handling first. Only kind 0 then hides the loading indicator,
     * stops the rotation animation and reports the error description.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val k = kind
        // The default implementation passes main-frame errors on to the four-argument
        // onReceivedError. Kinds 1 and 3 receive them there.
        super.onReceivedError(view, request, error)
        if (k == 0) {
            val activity = target as MelreVanH5Activity
            activity.loadingView?.visibility = View.GONE
            activity.rotationAnimator?.cancel()
            // A null error is reported as the text "null", because toString() on a null
            // description gives "null".
            PayEventLogger.reportException("MelreVanH5Activity_onReceivedError, " + error?.description.toString())
        }
    }

    /**
     * Only kind 0 adds behaviour here, a timing mark taken when the new page first becomes
     * visible.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        when (kind) {
            0 -> {
                (target as MelreVanH5Activity).markTime("commit_visible")
                super.onPageCommitVisible(view, url)
            }
            else -> super.onPageCommitVisible(view, url)
        }
    }

    /**
     * Kind 3 flags the holder as failed, records "onReceivedError:<code>|<url>" and shows the
     * refresh button so the user can reload. Kind 1 passes the error to its listeners.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (kind) {
            3 -> {
                val activity = target as H5PayHost
                val pageStateHolder = activity.activityHolder as ActivityHolder
                synchronized(pageStateHolder) {
                    pageStateHolder.hasError = true
                    pageStateHolder.statContext?.recorder?.putError("net", "webError", "onReceivedError:$errorCode|$failingUrl")
                    activity.refreshButton.visibility = View.VISIBLE
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            1 -> pageListeners().forEach { it.onReceivedError(view, errorCode, description, failingUrl) }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * Kind 3 decides navigation for the payment page, and returning true stops the WebView from
     * loading the URL itself. Only an empty URL reaches the default handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (kind) {
            3 -> {
                val activity = target as H5PayHost
                val pageStateHolder = activity.activityHolder as ActivityHolder
                synchronized(pageStateHolder) {
                    if (!TextUtils.isEmpty(url)) {
                        // With no activity in the holder, the URL is consumed and nothing is
                        // opened.
                        val activity2 = pageStateHolder.activity ?: return true
                        // URLs that handleSpecialUrl accepts are consumed before any scheme check.
                        if (UrlUtils.handleSpecialUrl(pageStateHolder.statContext, activity2, url)) return true
                        if (url!!.startsWith("alipayjsbridge://")) {
                            // substring(17) removes the 17-character bridge scheme prefix: the
                            // prefix followed by "pay?a=1" dispatches "pay?a=1".
                            pageStateHolder.dispatchBridgeUrl(url.substring(17))
                        } else {
                            if (TextUtils.equals(url, "sdklite://h5quit")) {
                                // The exact quit URL closes the H5 page, passing false to closeH5.
                                pageStateHolder.closeH5(false)
                            } else {
                                if (url.startsWith("http://") || url.startsWith("https://")) {
                                    // Web URLs are loaded through the holder's pageLoader rather
                                    // than by the WebView's own navigation, and the method still
                                    // returns true.
                                    pageStateHolder.pageLoader.load(url)
                                } else {
                                    try {
                                        // Any other scheme goes to the system as ACTION_VIEW. If
                                        // no app can open it, the exception is recorded in the
                                        // event log and the URL is still consumed.
                                        activity2.startActivity(Intent().apply {
                                            action = Intent.ACTION_VIEW
                                            data = Uri.parse(url)
                                        })
                                    } catch (e4: Throwable) {
                                        pageStateHolder.statContext?.eventLog?.record("biz", e4.javaClass.simpleName, EventLog.stackTraceOf(e4))
                                    }
                                    return true
                                }
                            }
                        }
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Kind 3 can answer a request from a local file. A null result lets the WebView fetch the URL
     * from the network.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        when (kind) {
            0 -> {
                (target as MelreVanH5Activity).markTime("intercept_request")
                return super.shouldInterceptRequest(view, url)
            }
            3 -> {
                (target as H5PayHost).activityHolder as ActivityHolder
                val webPayManager = LocalWebPayManager.instance
                var result: WebResourceResponse? = null
                if (webPayManager.isEnabled()) {
                    val localPath: String
                    if (webPayManager.isEnabled()) {
                        // Local files are indexed by the URL without its query string
                        val queryIndex = if (!TextUtils.isEmpty(url)) url!!.indexOf('?') else -1
                        val pagePath = if (queryIndex != -1) url!!.substring(0, queryIndex) else url
                        if (!TextUtils.isEmpty(webPayManager.fileIndex.get(pagePath) as String?)) {
                            // The file path is the manager's root path, a slash and the indexed
                            // relative path: a root of "/r" with "js/a.js" gives "/r/js/a.js".
                            localPath = webPayManager.rootPath + "/" + (webPayManager.fileIndex.get(pagePath) as String?)
                        } else {
                            PayLog.flushPendingLogs("LocalWebPayManager", "getLocalFilePath get null, url：$url")
                            localPath = ""
                        }
                    } else {
                        localPath = ""
                    }
                    PayLog.flushPendingLogs("LocalWebPayManager", "getLocalFilePath result:$localPath")
                    if (!TextUtils.isEmpty(localPath)) {
                        val localFile = File(localPath)
                        if (localFile.exists()) {
                            try {
                                val inputStream = FileInputStream(localFile)
                                // The MIME type is looked up from the text after the last dot,
                                // e.g. "html" for "index.html". A path with no dot uses the whole
                                // path, which usually matches no type and gives null.
                                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(localPath.substring(localPath.lastIndexOf(".") + 1))
                                val headers = HashMap<String, String>()
                                // "Access-Control-Allow-Origin: *" lets pages of any origin read
                                // the local response.
                                headers["Access-Control-Allow-Origin"] = "*"
                                // The charset is always given as UTF-8, whatever the file's own
                                // encoding.
                                result = WebResourceResponse(mimeType, "UTF-8", inputStream)
                                result.responseHeaders = headers
                            } catch (e2: Throwable) {
                                // If opening or building the response throws, the trace is dumped.
                                // The request then goes to the network when result is still null.
                                PayLog.dumpStackTrace(e2)
                            }
                        }
                    }
                    if (result != null) {
                        PayLog.flushPendingLogs("mspl", "shouldInterceptRequest return not null, url=$url")
                    }
                }
                return result
            }
            else -> return super.shouldInterceptRequest(view, url)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        when (kind) {
            0 -> {
                (target as MelreVanH5Activity).markTime("intercept_request")
                return super.shouldInterceptRequest(view, request)
            }
            2 -> {
                return if (NetworkFormat.isLoadable(request?.url.toString())) {
                    super.shouldInterceptRequest(view, request)
                } else null
            }
            1 -> {
                val url = request?.url?.toString()
                // With the host's web DNS on, a GET to a host the web DNS serves is fetched here
                // through HTTP-DNS; on failure (null) the WebView fetches it itself.
                if (request?.method == "GET" && StatManager.serviceRegistry?.interceptConfig?.isEnableWebDns() == true && WebDnsChecker.checkWebDnsEnabled(url)) {
                    return try {
                        // The WebView's request headers are copied onto the OkHttp request.
                        // execute() blocks, and this callback runs off the UI thread.
                        val response = webDnsClient.newCall(Request.Builder().url(url!!).headers(request.requestHeaders.toHeaders()).build()).execute()
                        // The content type is split into "type/subtype" and a charset name, e.g.
                        // "text/html; charset=utf-8" gives "text/html" and "UTF-8". With no body,
                        // both are null.
                        val type = response.body?.contentType()
                        WebResourceResponse(type?.let { "${it.type}/${it.subtype}" }, type?.charset()?.name(), response.code,
                            response.message.ifEmpty { "OK" }, response.headers.associate { it }, response.body?.byteStream())
                    } catch (e: IOException) {
                        // Only IOException falls back to the WebView's own fetch. Other exceptions
                        // are not caught here.
                        null
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }
            else -> return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Kind 2 may route the URL to a native page. Otherwise it opens other schemes externally and
     * loads web URLs itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (kind) {
            2 -> {
                var url: String? = null
                if (request != null && request.url != null) {
                    url = request.url.toString()
                }
                val factory = CommonUtils.serviceRegistry
                // With no JalvaLorViewClient registered, native routing is skipped and only the
                // generic handling below runs.
                val webViewClient2 = factory?.jalvaLorViewClient as JalvaLorViewClient?
                val activity = target as NormalWebViewActivity
                if (webViewClient2 != null) {
                    webViewClient2.jalvaLorHandleInterceptedURL()
                    val _url = url ?: ""

                    // Native routing applies only to http or https URLs that have non-empty _bid
                    // and _mk_target query parameters.
                    if (_url.startsWith("https://") || _url.startsWith("http://")) {
                        val parse = Uri.parse(_url)
                        val uriBid = parse.getQueryParameter("_bid") ?: ""
                        if (uriBid.isNotEmpty()) {
                            val _mkTargetStr = parse.getQueryParameter("_mk_target") ?: ""
                            if (_mkTargetStr.isNotEmpty()) {
                                val host = parse.host
                                val jalvaLorShouldInterceptURL = webViewClient2.jalvaLorShouldInterceptURL(_url)
                                // A non-null answer from the client decides. A null answer falls
                                // back to JsBridgeHandler's host check.
                                val shouldIntercept = jalvaLorShouldInterceptURL ?: JsBridgeHandler.isInterceptHost(host)
                                if (shouldIntercept) {
                                    // Opening a new page is tried first. On success the URL is
                                    // consumed, and the activity also finishes when _mk_close is
                                    // "1".
                                    if (view != null && webViewClient2.jalvaLorOpenNewPage(view, _url, _mkTargetStr)) {
                                        if ("1" == parse.getQueryParameter("_mk_close")) {
                                            activity.finish()
                                        }
                                        return true
                                    }
                                    var _mkTarget: String? = null
                                    // Only the _mk_target value "1" is dispatched natively, as the
                                    // number 1. Any other value falls through to the generic
                                    // handling.
                                    if (_mkTargetStr == "1") {
                                        _mkTarget = _mkTargetStr
                                    }
                                    if (_mkTarget != null) {
                                        if (view != null) {
                                            val context = view.context
                                            if (context != null) {
                                                NativeCallDispatcher.dispatch(context, view, Integer.parseInt(_mkTarget), _url, JSONObject(), null)
                                            }
                                        }
                                        if ("1" == parse.getQueryParameter("_mk_close")) {
                                            activity.finish()
                                        }
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
                var schemeStartsWithHttp: Boolean
                // A URL that NetworkFormat rejects is neither loaded nor opened, and it is still
                // consumed by the true returned below.
                if (NetworkFormat.isLoadable(url)) {
                    // A null URL that passes the check returns false, the only kind-2 path that
                    // leaves loading to the WebView.
                    if (url == null) return false
                    val parse = Uri.parse(url)
                    // A non-empty scheme other than http, https or ftp, such as "tel:123", is
                    // opened through ACTION_VIEW unless the activity is destroyed. A failure to
                    // start it is logged.
                    if (!SchemeUtils.isEmptyText(parse.scheme) && parse.scheme != "http" && parse.scheme != "https" && parse.scheme != "ftp") {
                        if (!activity.isDestroyed) {
                            Logger.info("NormalWebViewActivity", "intercept -> $url")
                            try {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, parse))
                            } catch (e2: Exception) {
                                Logger.logThrowable(e2)
                            }
                        }
                    } else {
                        // Web URLs and URLs with no scheme are loaded into the same WebView
                        // explicitly.
                        view?.loadUrl(url)
                    }
                }
                // Apart from the null URL case, every kind-2 path ends by consuming the URL.
                schemeStartsWithHttp = true
                return schemeStartsWithHttp
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Kind 3 records the SSL error as "2-<error>" and shows a dialog on the UI thread. The handler
     * goes with it, so the dialog decides whether the load proceeds. The default handling cancels
     * the load.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        when (kind) {
            3 -> {
                val activity = target as H5PayHost
                val pageStateHolder = activity.activityHolder as ActivityHolder
                synchronized(pageStateHolder) {
                    val activity2 = pageStateHolder.activity
                    if (activity2 != null) {
                        pageStateHolder.statContext?.recorder?.putError("net", "SSLError", "2-$error")
                        activity2.runOnUiThread(SslDialogTask(2, pageStateHolder, activity2, handler))
                    }
                }
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Holds the one web-DNS client that every delegate shares, built on the first web-DNS request.
     * The listener factory is read on each call, so a factory set later applies from then on, and
     * EventListener.NONE is used while it is null.
     */
    companion object {
        /** Fetches the MK pages' web-DNS requests, resolving hosts through HTTP-DNS; each call reports through the web DNS's event-listener factory (the network metrics) once the metrics setup has set it. */
        private val webDnsClient by lazy { OkHttpClient.Builder().dns(MoDnsImpl()).eventListenerFactory { WebDNSHandler.outEventFactroy?.create(it) ?: EventListener.NONE }.build() }
    }
}
