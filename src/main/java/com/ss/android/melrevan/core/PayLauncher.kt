/*
 * Starts an outside payment by collecting caller, device and order data and opening
 * MelreVanEntranceActivity with it as JSON. Construction binds extraParams into payInfo and
 * requests the cashier config. startPay builds a report with a tracking id and common fields, logs
 * the entrance, then checks a per-partner-and-app timestamp in PayCacheUtils under a lock. A
 * blocked call logs, posts a UI task and answers through resultListener. An allowed call publishes
 * resultListener and the report through static fields, assembles the pay parameters and sdk_ext,
 * and starts the activity.
 */
package com.ss.android.melrevan.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import binding.ParamBinder
import app.callback.ListenerAdapter
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import com.ss.android.melrevan.api.IMelreVanResultCallback
import com.ss.android.melrevan.base.ActivityStackHolder
import com.ss.android.melrevan.utils.PayCacheUtils
import app.io2.Base64Util
import app.io2.GeoBridgeWebView
import cashier.CashierInfo
import cashier.CjConfigStore
import app.device.DeviceIdUtils
import app.payevent.PayEventLogger
import install.AppInstallChecker
import app.util.PayCommonUtils
import org.json.JSONObject
import payinfo.PayInfo
import app.bitmap.CommonUtils
import app.task3.BackgroundTask
import app.elnedor.OcrPreviewListener
import java.security.SecureRandom

/**
 * Each startPay call replaces reportInfo. When the call is not blocked, it also replaces the
 * static report and listener.
 */
internal class PayLauncher(
    val activity: Activity?,
    val extraParams: Map<String, String>,
    val payCallback: IMelreVanResultCallback?,
    val showLoading: Boolean,
    val sandboxMode: Boolean
) {

    /**
     * Set by startPay to the report of the latest call. Events logged afterwards are attached to
     * it.
     */
    var reportInfo: OcrPreviewListener? = null

    val payInfo: PayInfo

    /**
     * Cached cashier config. recordLoginOption fills it lazily from CjConfigStore.load and reuses
     * it afterwards.
     */
    var loginConfig: CashierInfo? = null

    val resultListener: ListenerAdapter

    init {
        val info = PayInfo(2)
        if (extraParams.isNotEmpty()) {
            // Fields are read from extraParams only when the map has at least one entry. An empty
            // map leaves PayInfo as constructed.
            ParamBinder.bind(info) { it.readFrom(extraParams) }
        }
        payInfo = info
        if (activity != null) {
            // partnerId, appId and orderId are cast to String, so construction throws if binding
            // left any of them null or of another type.
            val geoBridgeWebView = GeoBridgeWebView(
                payInfo.partnerId as String,
                payInfo.appId as String,
                payInfo.orderId as String
            )
            // Requests the cashier config for the partner, app and order carried by
            // geoBridgeWebView.
            CjConfigStore.fetch(activity, geoBridgeWebView, true, null)
            reportInfo?.let(::recordLoginOption)
        }
        // Built last because it takes this. Its onResult is how the duplicate path reports back to
        // the caller.
        resultListener = ListenerAdapter(this)
    }

    /** Puts the cashier's login option (1 when no config is stored) into the report's state data. */
    private fun recordLoginOption(report: OcrPreviewListener) {
        (report.stateData as MutableMap<String, Any>)["login_opt"] = loginConfig?.loginOpt
            ?: run {
                // Runs when no config is cached or the cached one has no loginOpt. The loaded
                // config is stored, so later calls skip the load unless loginOpt is still missing.
                loginConfig = CjConfigStore.load(
                    payInfo.partnerId as String,
                    payInfo.appId as String
                )
                loginConfig?.loginOpt ?: 1
            }
    }

    fun startPay() {
        val payContext = PayContext(activity, extraParams, payInfo)
        val commonParams = LinkedHashMap<String, Any>()
        // These come from the raw map. The duplicate check below keys on the bound payInfo fields
        // instead.
        val partnerId = extraParams["partnerid"] ?: ""
        val appId = extraParams["appid"] ?: ""
        commonParams["outer_pkg_name"] = activity?.packageName ?: ""
        commonParams["outer_app_name"] = activity?.let {
            try {
                it.packageManager?.getApplicationLabel(
                    it.packageManager.getApplicationInfo(
                        it.packageName ?: "",
                        PackageManager.GET_META_DATA
                    )
                )?.toString()
            } catch (e: Exception) {
                // ignore
                ""
            }
        } ?: ""
        commonParams["prepay_id"] = extraParams["prepayid"] ?: ""
        commonParams["is_auto_mate_x"] = extraParams["is_auto_mate_x"] ?: ""
        commonParams["outer_sdk_version"] = "1.1.0.9"
        commonParams["outer_did"] = DeviceIdUtils.getDeviceId()
        // Display rotation is one of the Surface rotation constants. Any failure or missing window
        // falls back to 0.
        commonParams["window_rotation"] = try {
            payContext.activity?.windowManager?.defaultDisplay?.rotation ?: 0
        } catch (e: Exception) {
            // ignore
            0
        }
        val extraData = LinkedHashMap<String, String>()
        // extraData is every caller parameter except those in PayContext.excludedKeys.
        for ((key, value) in payContext.params) {
            if (!PayContext.excludedKeys.contains(key)) {
                extraData[key] = value
            }
        }
        val contextInfo = payContext.payInfo
        // The first non-empty of orderId, tradeNo and outOrderNo wins. For example, with an empty
        // orderId and tradeNo "T1", the id is "T1" whatever outOrderNo holds.
        val orderId = when {
            (contextInfo.orderId as String).isNotEmpty() -> contextInfo.orderId as String
            (contextInfo.tradeNo as String).isNotEmpty() -> contextInfo.tradeNo as String
            (contextInfo.outOrderNo as String).isNotEmpty() -> contextInfo.outOrderNo as String
            else -> ""
        }
        // Without any order id a random one is generated for tracking
        val bizId = if (orderId.isEmpty()) {
            "" + System.currentTimeMillis() + SecureRandom().nextInt(10000)
        } else {
            orderId
        }
        val startTime = System.currentTimeMillis()
        val report = OcrPreviewListener().apply {
            this.bizId = bizId
            this.partnerId = partnerId
            this.appId = appId
            this.startTime = startTime
            this.extraData = extraData
            this.stateData = commonParams
        }
        reportInfo = report
        if (activity != null) {
            // Here stateData is commonParams, so the cast inside recordLoginOption holds and
            // login_opt is added to the common fields.
            recordLoginOption(report)
        }
        PayEventLogger.collectAppAvailability(activity)
        PayEventLogger.logEvent(
            report,
            "out_wallet_cashier_client_entrance_in",
            JSONObject()
        )
        // A call is blocked when it repeats within the configured interval for the same
        // partner and app, or within 8 seconds while the entrance activity is still open.
        val isDuplicated = synchronized(PayCacheUtils) {
            // Any exception in this block counts as not duplicated, so the launch goes ahead.
            // Example: interval 3 s and last allowed call 2000 ms ago gives a block. At 5000 ms
            // with the entrance activity open it is still blocked. At 9000 ms it passes.
            runCatching {
                val intervalSeconds = CjConfigStore.load(
                    payInfo.partnerId as String,
                    payInfo.appId as String
                )?.limitConfig?.intervalSeconds ?: 0
                // A missing, zero or negative interval becomes 1000 ms.
                val intervalMs = (intervalSeconds * 1000L).takeIf { it > 0L } ?: 1000L
                val key = (payInfo.partnerId as String) + (payInfo.appId as String)
                val now = SystemClock.elapsedRealtime()
                // A first call for this key finds no entry, so elapsed is the whole time since
                // boot and normally passes.
                val elapsed = now - (PayCacheUtils.lastInvokeTimes[key] ?: 0L)
                val tooFrequent = elapsed < intervalMs
                val entranceOpen = ActivityStackHolder.activityStack.any {
                    it.javaClass == MelreVanEntranceActivity::class.java
                }
                if (!tooFrequent && (!entranceOpen || elapsed >= 8000L)) {
                    // Only allowed calls refresh the timestamp, so blocked retries do not push the
                    // next allowed time further out.
                    PayCacheUtils.lastInvokeTimes[key] = now
                    false
                } else {
                    true
                }
            }.onFailure { it.message }.getOrDefault(false)
        }
        if (isDuplicated) {
            PayEventLogger.logEvent(
                reportInfo,
                "out_wallet_cashier_client_duplicated_block",
                JSONObject().apply {
                    // Milliseconds between this report's start and the last allowed launch's
                    // report. It is null when no launch has been published yet.
                    val invokeDuration = OcrPreviewListener.instance?.let { last ->
                        reportInfo?.let { it.startTime - last.startTime }
                    }
                    try {
                        put("invoke_duration", invokeDuration)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            )
            activity?.let {
                it.runOnUiThread(BackgroundTask(it, 19))
            }
            // The result code is passed as the string "103". errorMsg carries a fixed message.
            resultListener.onResult(
                mutableMapOf(
                    "resultCode" to 103.toString(),
                    "errorMsg" to "重复订单，取消唤起",
                    "extraParams" to ""
                )
            )
            return
        }
        // These statics are set only for launches that pass the duplicate check.
        CommonUtils.config = resultListener
        OcrPreviewListener.instance = reportInfo
        PayEventLogger.reportPageShow("a24331.b28747.c0.d0")
        val intentBuilder = PayIntentBuilder(activity, extraParams, sandboxMode)
        val sdkExt = JSONObject().apply {
            val deviceId = DeviceIdUtils.getDeviceId()
            // The first 13 characters of the device id, or an empty string when the id is shorter.
            val initTimeMs = DeviceIdUtils.getDeviceId().let {
                if (it.length >= 13) it.substring(0, 13) else ""
            }
            val timestamp = System.currentTimeMillis().toString()
            val packageName = activity?.packageName ?: ""
            val appName = activity?.let {
                try {
                    it.packageManager?.getApplicationLabel(
                        it.packageManager.getApplicationInfo(
                            it.packageName ?: "",
                            PackageManager.GET_META_DATA
                        )
                    )?.toString()
                } catch (e: Exception) {
                    // ignore
                    ""
                }
            } ?: ""
            // Signature over the caller info fields
            val sign = Base64Util.encodeString("$deviceId$initTimeMs$timestamp$packageName${appName}YOUR_RISK_INFO_SALT")
            // Each field has its own try, so one failed put does not drop the others.
            try {
                put("caller_info", JSONObject().apply {
                    try {
                        put("outer_did", deviceId)
                    } catch (e: Exception) {
                        // ignore
                    }
                    try {
                        put("outer_did_init_time", initTimeMs)
                    } catch (e: Exception) {
                        // ignore
                    }
                    try {
                        put("timestamp", timestamp)
                    } catch (e: Exception) {
                        // ignore
                    }
                    try {
                        put("package_name", packageName)
                    } catch (e: Exception) {
                        // ignore
                    }
                    try {
                        put("app_name", appName)
                    } catch (e: Exception) {
                        // ignore
                    }
                    try {
                        put("sign", sign)
                    } catch (e: Exception) {
                        // ignore
                    }
                })
            } catch (e: Exception) {
                // ignore
            }
        }.toString()
        // In the useBdPay branch, mchid, token, pay_source and version fields are set first. token
        // is the JSON of all builder params plus outer_did.
        val payParams: MutableMap<String, String> = if (intentBuilder.useBdPay) {
            LinkedHashMap<String, String>().apply {
                val partnerId = intentBuilder.params["partnerid"] ?: ""
                put("mchid", partnerId)
                val tokenParams = intentBuilder.params.toMutableMap()
                tokenParams["outer_did"] = DeviceIdUtils.getDeviceId()
                put("token", PayCommonUtils.mapToJson(tokenParams).toString())
                put("pay_source", "outer_bdpay")
                put("melrevan_version", "5")
                put("version", "5")
                intentBuilder.params.forEach { (key, value) ->
                    val allowList = PayIntentBuilder.allowedKeys
                    // A null allow list copies every key. A param with the same name as a fixed
                    // entry, such as version, overwrites it.
                    if (allowList?.contains(key) != false) {
                        put(key, value)
                    }
                }
            }
        } else {
            intentBuilder.params.toMutableMap()
        }
        // These four keys are set last, so they replace any same-named values taken from the
        // builder params.
        payParams["pkgName"] = activity?.packageName ?: ""
        payParams["appName"] = activity?.let {
            try {
                it.packageManager?.getApplicationLabel(
                    it.packageManager.getApplicationInfo(
                        it.packageName ?: "",
                        PackageManager.GET_META_DATA
                    )
                )?.toString()
            } catch (e: Exception) {
                // ignore
                ""
            }
        } ?: ""
        payParams["appId"] = CommonUtils.getAppId()
        payParams["sdk_ext"] = sdkExt
        val payInfoJson = PayCommonUtils.mapToJson(payParams).toString()
        // Outside the useBdPay branch this is null unless the builder params hold pay_source.
        AppInstallChecker.paySource = payParams["pay_source"]
        // With no activity nothing is launched and no callback fires. Only an exception event is
        // reported.
        if (activity != null) {
            val intent = Intent(
                activity, MelreVanEntranceActivity::class.java
            ).apply {
                putExtra("payInfo", payInfoJson)
                putExtra("showLoading", showLoading)
                // The launch time is passed along with the payload.
                putExtra("startTime", System.currentTimeMillis())
            }
            activity.startActivity(intent)
        } else PayEventLogger.reportException("传入的activity为null")
    }

}
