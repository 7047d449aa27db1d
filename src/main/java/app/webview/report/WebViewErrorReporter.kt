/*
 * Builds error-level LogEvent records for WebView incidents and uploads them asynchronously
 * through a settable UploadEvent. Each helper packs its arguments into infoData and picks a
 * ReportType and biz labels. All of them funnel into report, which fills defaults and launches
 * uploadEventCoroutine in AppScope. Nothing is sent until reporter is assigned.
 */
package app.webview.report

import app.dialog2.AspectUtils
import app.log.BridgeType
import app.log.LogEvent
import app.log.LogLevel
import app.log.UploadEvent
import app.log.uploadEventCoroutine
import kotlinx.coroutines.launch
import sdkbase.AppScope

class WebViewErrorReporter {
    /**
     * lazy takes the sampler itself as its initializer, so the random draw happens on the first
     * read of value. That Boolean is then reused for this reporter instance.
     */
    val jalvaLorViewLogSampler = lazy(LogSampler.jalvaLorViewSampler)
    val mkLoadThirdUrlLogSampler = lazy(LogSampler.mkLoadThirdUrlSampler)
    private val mkAndroid302LogSampler = lazy(LogSampler.mkAndroid302Sampler)

    /**
     * Volatile, so a reporter set on one thread is seen by report calls on other threads.
     */
    @Volatile
    var reporter: app.log.UploadEvent? = null

    fun report(
        type: ReportType,
        bid: String?,
        url: String?,
        infoData: Map<String, Any?>?,
        secondBiz: String?,
        thirdBiz: String? = null,
        baseMap: Map<String, Any?> = emptyMap(),
        module: String? = null,
    ) {
        val clientType = BridgeType.NATIVE
        val clientEid = type.code
        // secondBiz falls back to bid, and thirdBiz falls back to the type code. For example,
        // reportInterceptFileError passes no thirdBiz and so gets INTERCEPT_FILE_ERROR's code.
        val bizSecond = secondBiz ?: bid
        val bizThird = thirdBiz ?: clientEid
        // This is a new map, so the mkModule entry never lands in the caller's baseMap.
        val clientData = baseMap.toMutableMap()
        val offline = type.offline

        clientData["mkModule"] = module
        // While reporter is null, the event is dropped silently and nothing is queued.
        val targetReporter = reporter ?: return

        val logEvent = app.log.LogEvent(
            level = LogLevel.ERROR,
            errorCode = clientEid,
            source = clientType,
            extraPutData = LinkedHashMap(clientData),
            module = module,
            bid = bid,
            secondBiz = bizSecond,
            thirdBiz = bizThird,
            url = url,
            offline = offline,
            infoData = infoData
        )
        // The upload runs in the app-wide scope, so report returns before the event is sent.
        AppScope.get().launch(block = uploadEventCoroutine(targetReporter, logEvent))
    }

    fun reportInterceptFileError(bid: String, url: String, info: String, msg: String) {
        report(
            type = ReportType.INTERCEPT_FILE_ERROR,
            bid = bid,
            url = url,
            infoData = hashMapOf("url" to url, "info" to info, "msg" to msg),
            secondBiz = bid
        )
    }

    fun reportDnsLog(action: String, map: HashMap<String, Any?>?, url: String?) {
        val infoData = mutableMapOf<String, Any?>()
        // Blank action and url values are left out of infoData.
        if (!action.isBlank()) {
            infoData["action"] = action
        }
        url?.let {
            if (!it.isBlank()) infoData["url"] = it
        }
        // These entries are added last, so map keys named action or url overwrite the values set
        // above.
        map?.let {
            if (it.isNotEmpty()) {
                infoData.putAll(it)
            }
        }
        report(
            type = ReportType.DNS_LOG_FEP,
            bid = null,
            url = url,
            infoData = infoData,
            secondBiz = "dns_log_fep",
            thirdBiz = url
        )
    }

    fun reportSslErrorCancel(errorMsg: String, bid: String?, url: String?) {
        // Reports only when AspectUtils.isEnabled() returns false; otherwise the call does
        // nothing.
        if (!AspectUtils.isEnabled()) {
            val infoData = hashMapOf<String, Any?>()
            infoData["action"] = "successThenCancel"
            infoData["errorMsg"] = errorMsg
            infoData["url"] = url
            report(
                type = ReportType.SSL_ERROR_HANDLE_CANCEL,
                bid = bid,
                url = url,
                infoData = infoData,
                secondBiz = "dns_log_fep",
                thirdBiz = bid
            )
        }
    }

    fun reportMkBridgeInvoke(
        bid: String,
        url: String,
        namespace: String,
        method: String,
        params: String,
        result: String
    ) {
        val infoData = hashMapOf(
            "url" to url,
            "namespace" to namespace,
            "method" to method,
            "params" to params,
            "result" to result
        )
        report(
            type = ReportType.MK_BRIDGE_INVOKE,
            bid = bid,
            url = url,
            infoData = infoData,
            secondBiz = "mk_bridge_invoke",
            thirdBiz = bid
        )
    }

    fun reportRecycleReload(
        bid: String,
        startUrl: String,
        retryTime: Int?,
        mTryRecycleWeb: Boolean?,
        mTryDeleteWeb: Boolean?,
        mReloadRightNow: Boolean?
    ) {
        // Null arguments are stored as null entries rather than omitted.
        val infoData = hashMapOf(
            "startUrl" to startUrl,
            "retryTime" to retryTime,
            "isTryRecycleWeb" to mTryRecycleWeb,
            "isTryDeleteWeb" to mTryDeleteWeb,
            "isReloadRightNow" to mReloadRightNow
        )

        report(
            type = ReportType.RECYCLE_RELOAD,
            bid = bid,
            url = startUrl,
            infoData = infoData,
            secondBiz = bid
        )
    }
}
