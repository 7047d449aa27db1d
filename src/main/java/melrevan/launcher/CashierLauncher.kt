/*
 * Starts a payment in an external app from an entrance activity, falls back to an H5 cashier page
 * when needed, and hands the outcome back through PayState.resultCallback. startRouteActivity
 * builds the outgoing intent, launches it with request code 2000 and schedules a follow-up on
 * routeTimer. handlePayResult either relaunches with a new target, recorded in the static
 * LeakProcessor.pendingTarget, or finishes through finishWithResult. retryPay refreshes the
 * cashier config and, on repeat calls, opens the continue-pay H5 page with request code 3000. The
 * companion helpers fill the outgoing intent's deep link and extras from resolveAppStatus, fetch
 * config with bit flags, and report events.
 */
package melrevan.launcher

import app.elnedor.OcrPreviewListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import android.text.TextUtils
import app.core.ActionHandler
import mapping.AppStatusMapper
import args.ArgumentChecks
import callbacks.ListenerAdapter2
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import com.ss.android.melrevan.activity.MelreVanH5Activity
import com.ss.android.melrevan.activity.StartFailureLogger
import com.ss.android.melrevan.activity.callback.receiver.HideLoadingCallback
import com.ss.android.melrevan.activity.callback.receiver.OpenDyCallback
import com.ss.android.melrevan.base.ResultForwarder
import com.ss.android.melrevan.views.ViewCallback
import cashier.CjConfigStore
import cashier.ConfigResult
import app.device.BaseQuery
import app.guide.GuideController
import app.guide.PayResult
import guide.PayTimer
import cashier.heartbeat.HeartBeatReporter
import cashier.heartbeat.HeartBeatTimer
import install.AppInstallChecker
import java.lang.ref.WeakReference
import app.pay.PayTask2
import net.NetworkRequest
import org.json.JSONException
import org.json.JSONObject
import app.payevent.PayEventLogger
import prefs.BoundItem
import presenter.LoadingPresenter
import request.CjConfigStoreRequest
import app.adloader.util.CommonUtils
import state.PayState
import app.tracking.EventConfigManager
import app.util.PayCommonUtils
import app.util.UpdateSyncConfig
import verify.LeakProcessor

class CashierLauncher(
    val activity: MelreVanEntranceActivity,
    val payState: AppChooser
) : CashierContract {
    /**
     * Source of viewRef and handlerRef for resolveAppStatus; while null, resolveAppStatus returns
     * the channel unchanged.
     */
    var activityRefHolder: LeakProcessor? = null
    /**
     * Cleared on every route launch; when set, openContinuePayPage reports its top component class
     * and page type as fail_reason.
     */
    var lastComponent: PayResult? = null

    /**
     * Only retryPay changes this, and nothing here resets it, so the second and later retries skip
     * the config refresh and go straight to the H5 page.
     */
    var retryCount: Int = 0
    var hasStartedRoute: Boolean = false
    var lastActionTime: Long = 0L
    /**
     * When present, startRouteActivity schedules a ResultCallback on it 200 ms after each launch.
     */
    var routeTimer: UpdateSyncConfig? = null
    var dialogTimer: GuideController? = null
    /**
     * Its config is cast to HeartBeatReporter and restarted by onStartActivitySuccess.
     */
    var resultHolder: EventConfigManager? = null

    var isWaitingResult: Boolean = false
    var isResultHandled: Boolean = false

    /**
     * Loading UI; startRouteActivity also reads its viewRef and replaces its timer.
     */
    var payPresenter: LoadingPresenter? = null
    /**
     * Cleared at the start of startRouteActivity; openContinuePayPage sends its negation as
     * show_toast.
     */
    var isPayInProgress: Boolean = false
    var isLaunching: Boolean = false
    val isReleased: Boolean
        get() = activity.isDestroyed


    /**
     * On the first call retryCount goes 0 to 1, so loading is shown and the config is refreshed
     * for scene try_continue_pay. On the second call it goes 1 to 2, which is above 1, so the H5
     * page opens with source UNKNOWN and the cashier's h5Config.
     */
    override fun retryPay() {
        retryCount++
        if (retryCount > 1) {
            val errorMsg = ConfigSource.UNKNOWN
            val hintText = payState.getCashierInfo()?.h5Config
            openContinuePayPage(errorMsg, hintText)
            // Loading is hidden here because no refresh follows on this path.
            payPresenter?.hideLoading()
            return
        }

        payPresenter?.showLoading()
        refreshPayInfoAndRun("try_continue_pay", PayAction(this, 1), ConfigCallback(this, 1))
    }

    /**
     * reason is logged as trigger_from and, when it is 2, suppresses showLoading. session is
     * passed to createMelreVanIntent. handlePayResult calls this with reason 2 and session 2 or 3.
     */
    override fun startRouteActivity(reason: Int, session: Int) {
        val presenter = payPresenter
        if (presenter != null) {
            val refData = presenter.viewRef
            val resultData = refData?.get() as MelreVanEntranceActivity?
            val intent = (refData?.get() as MelreVanEntranceActivity?)?.intent
            // The loading timer restarts only while the activity is reachable and its intent does
            // not set showLoading to false; a missing extra counts as true.
            if (resultData != null && (intent == null || intent.getBooleanExtra("showLoading", true))) {
                // The old timer is cancelled before it is replaced, so only one PayTimer runs.
                presenter.timer?.cancel()
                val waitingInfo = presenter.waitTime()
                val timer = PayTimer(presenter, waitingInfo)
                presenter.timer = timer
                timer.start()
                if (reason != 2) {
                    presenter.showLoading()
                }
            }
        }

        val eventData = JSONObject()
        val triggerReason = ArgumentChecks.nameOf(reason)
        // A failure to build the event data is ignored so that logging never stops the launch.
        try {
            eventData.put("trigger_from", triggerReason)
        } catch (_: Exception) {
        }
        PayEventLogger.logEvent(
            OcrPreviewListener.instance,
            "out_wallet_cashier_out_to_in",
            eventData
        )

        isPayInProgress = false
        val act = activity
        val info = payState.getCashierInfo()
        val Default = IntentCallback(this, 0)
        val routeConfig = info?.routeConfig()
        // True when there is no cashier info or route config, or when the route config asks for
        // it.
        val useMelreVanIntent = info == null || routeConfig == null || routeConfig.useMelreVanIntent
        val needRoute = info?.routeConfig()
        val intent: Intent
        val intentType: Int
        // The first branch runs when cashier info or route config is missing, or when callType is
        // 1, 2 or 3. So the two later branches need a route config with some other callType, and
        // the choice between them then follows routeConfig.useMelreVanIntent.
        if (if (info != null && needRoute != null) arrayOf(
                "1",
                "2",
                "3"
            ).contains(needRoute.callType) else true
        ) {
            val intent1 = CommonUtils.createMelreVanIntent(session, Default)
            // Without a route config the call type defaults to "1".
            val callType = info?.routeConfig()?.callType ?: "1"
            // Yields the intent plus a sub-mode, which is recorded as callType_submode. For
            // example, callType "1" on a device in the chooser group records "1_3".
            val run = when (callType) {
                "1" -> {
                    // The first device check needs a particular brand whose ro.build.version.magic
                    // property is non-empty; as a side effect, that property value is stored in
                    // BaseQuery.deviceId.
                    val z = if (!BaseQuery.isBrand("honor")) {
                        false
                    } else {
                        val magicVersion =
                            BaseQuery.getSystemProperty("ro.build.version.magic")
                                ?: ""
                        BaseQuery.deviceId = magicVersion
                        !TextUtils.isEmpty(magicVersion)
                    }
                    // One group of device brands gets ACTION_SEND (sub-mode 2), a second group
                    // gets a chooser with an empty title (sub-mode 3), and all others get the
                    // plain intent (sub-mode 0).
                    if (z || BaseQuery.isBrand("oppo") || BaseQuery.isManufacturer("oneplus") || BaseQuery.isBrand(
                            "oneplus"
                        )
                    ) {
                        intent1.action = "android.intent.action.SEND"
                        Pair(intent1, "2")
                    } else if (BaseQuery.isBrand("xiaomi") || BaseQuery.isBrand("redmi") || BaseQuery.isManufacturer(
                            "huawei"
                        )
                        || BaseQuery.isBrand("huawei") || BaseQuery.isManufacturer("samsung") || BaseQuery.isBrand(
                            "samsung"
                        ) || BaseQuery.isManufacturer("realme")
                        || BaseQuery.isBrand("realme")
                    ) {
                        Pair(Intent.createChooser(intent1, ""), "3")
                    } else {
                        Pair(intent1, "0")
                    }
                }

                "2" -> {
                    intent1.action = "android.intent.action.SEND"
                    Pair(intent1, callType)
                }

                "3" -> {
                    Pair(Intent.createChooser(intent1, ""), callType)
                }

                else -> Pair(intent1, "0")
            }
            intent = run.first
            val optCallType = callType + "_" + run.second
            // stateData is written as a mutable map here; fillPayIntentExtras later copies it into
            // eventParams.
            val analytics = OcrPreviewListener.instance
            if (analytics != null) {
                (analytics.stateData as MutableMap<String, Any?>)["opt_call_type"] = optCallType
            }
            intentType = 1
        } else if (useMelreVanIntent) {
            intent = CommonUtils.createMelreVanIntent(session, Default)
            intentType = 2
        } else {
            // In this branch IntentCallback configures a bare VIEW intent directly, instead of
            // going through createMelreVanIntent.
            intent = Intent("android.intent.action.VIEW")
            Default.invoke(intent)
            intentType = 3
        }
        // intent_type records which of the three branches built the intent.
        val analytics = OcrPreviewListener.instance
        if (analytics != null) {
            (analytics.stateData as MutableMap<String, Any?>)["intent_type"] = intentType
        }

        // A single LaunchCallback backs the success wrapper (PayTask2, code 5), the failure
        // wrapper (ActionHandler, code 4) and the result forwarder.
        val intentKind = LaunchCallback(this, reason, 0)
        val postResult = ResultForwarder(intentKind)

        // Request code 2000 marks the routed launch; both H5 pages use 3000.
        PayCommonUtils.startActivityForResultSafely(
            act,
            intent,
            2000,
            PayTask2(
                intentKind,
                5
            ),
            ActionHandler(
                intentKind,
                4
            ),
            postResult
        )
        // Clearing this keeps an unexpected-page record from an earlier attempt out of a later
        // fail_reason.
        lastComponent = null
        // The launch time is captured here so the delayed ResultCallback can measure from this
        // moment.
        val now = System.currentTimeMillis()
        val scheduler = routeTimer
        if (scheduler != null) {
            val send = ResultCallback(this, reason, now)
            // Any pending follow-up is cancelled before scheduling, so repeated launches keep at
            // most one pending task.
            scheduler.cancelPending()
            scheduler.pendingTask = scheduler.schedule(
                5,
                200L,
                ViewCallback(5, scheduler, send)
            )
        }
    }

    /**
     * resultCode 201 or 202 sets LeakProcessor.pendingTarget to 2 or 3 and relaunches with reason
     * 2; resolveAppStatus reads that value on the relaunch. For example, "202" sets target 3, and
     * with channel 1 and the matching package installed the status becomes 3. A missing resultCode
     * defaults to "2" and finishes.
     */
    override fun handlePayResult(intent: Intent?) {
        if (intent != null) {
            val resultCode = intent.getStringExtra("resultCode") ?: "2"
            when (resultCode) {
                "201" -> {
                    LeakProcessor.pendingTarget = 2
                    startRouteActivity(2, 2)
                    return
                }

                "202" -> {
                    LeakProcessor.pendingTarget = 3
                    startRouteActivity(2, 3)
                    return
                }

                else -> {
                    val errorMsg = intent.getStringExtra("errorMsg") ?: "unknown"
                    val extraParams = intent.getStringExtra("extraParams") ?: ""
                    finishWithResult(resultCode, errorMsg, extraParams)
                }
            }
        } else {
            // A null intent is only reported; the activity stays open.
            PayEventLogger.reportException("onActivityPayResult_intent_null")
        }
    }

    /**
     * The static callback is cleared after use, so a second call reports
     * melrevan_result_callback_null instead of delivering twice. Exceptions from finish are
     * ignored.
     */
    override fun finishWithResult(resultCode: String, errorMsg: String, extraParams: String) {
        val resultCallback = PayState.resultCallback
        if (resultCallback != null) {
            resultCallback.onResult(
                mapOf(
                    Pair("resultCode", resultCode),
                    Pair("errorMsg", errorMsg),
                    Pair("extraParams", extraParams)
                )
            )
        } else {
            PayEventLogger.reportException("melrevan_result_callback_null")
        }
        PayState.resultCallback = null
        try {
            activity.finish()
        } catch (_: Throwable) {
        }
    }

    /**
     * Freshness comes from the last_update_time pref keyed by appId and merchantId, with a TTL of
     * cacheTtlSeconds that defaults to 3600. With a TTL of 600, an update exactly 600000 ms ago
     * counts as expired because the check uses >=. A fresh cache runs onRefreshed at once and
     * still fetches with flags 6; otherwise the fetch uses flags 2 and openH5 arrives through the
     * ViewCallback.
     */
    fun refreshPayInfoAndRun(
        entryKey: String,
        onRefreshed: () -> Any?,
        openH5: (ConfigSource, ConfigResult?) -> Unit
    ) {
        val payInfo = payState.payInfoData
        val appId = payInfo.payInfoBean!!.appId
        val merchantId = payInfo.payInfoBean!!.merchantId
        val sp = CjConfigStore.prefs
        // Without a prefs store lastTime is 0, so any cache counts as expired unless its TTL
        // exceeds the current epoch time.
        val lastTime = sp?.getLong(BoundItem.joinKey(appId, merchantId, "last_update_time"), 0L) ?: 0L


        val cache = CjConfigStore.load(payInfo.payInfoBean!!.configKey as String?, payInfo.payInfoBean!!.configSubKey as String?)
        val ttlMillis = (cache?.cacheTtlSeconds ?: 3600) * 1000L

        val now = System.currentTimeMillis()
        val hasCache = cache != null
        val expired = (now - lastTime) >= ttlMillis

        // A cached config that is still fresh is used right away; otherwise wait for a new one
        if (hasCache && !expired) {
            onRefreshed()
            // Flags 6 disable sync retry and drop the callback, so this fetch only updates the
            // store.
            queryPayInfo(this, entryKey, null, 6)
            return
        }

        queryPayInfo(this, entryKey, ViewCallback(this, openH5), 2)
    }

    /**
     * Uses the config result's URL and falls back to a fixed default when that URL is null or
     * blank.
     */
    fun openContinuePayPage(configData: ConfigSource, errorCode: ConfigResult?) {
        var url = errorCode?.url
        if (url == null || url.isBlank()) {
            url = "https://cashier.example/pay-cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1"
        }

        val pageResult = lastComponent
        var mapData: LinkedHashMap<String, String>? = null
        // fail_reason is added only when an unexpected page was recorded; a blank class name or a
        // blank page type is left out of the map.
        if (pageResult != null) {
            val map = LinkedHashMap<String, String>()
            val className = pageResult.topComponent?.className ?: ""
            val topActivity = if (className.isBlank()) null else className

            if (topActivity != null) {
                map["unexpected_page_info"] = topActivity
            }

            var reasonType: String? = pageResult.pageType
            if (reasonType!!.isBlank()) {
                reasonType = null
            }

            if (reasonType != null) {
                map["unexpected_page_type"] = reasonType
            }

            mapData = map
        }

        val payInfo = payState.payInfoData
        val payInfoStr = payInfo.payInfoStr
        // show_toast is true whenever no payment is marked in progress.
        val isSign = !isPayInProgress
        val payInfoBytes = payInfoStr
        var sdkExt = ""
        // Malformed payInfo JSON leaves sdk_ext as an empty string.
        try {
            sdkExt = JSONObject(payInfoStr).optString("sdk_ext")
        } catch (_: JSONException) {
        }

        val h5Intent = Intent(activity, MelreVanH5Activity::class.java)
        h5Intent.putExtra("url", url)
        h5Intent.putExtra("payInfo", payInfoBytes)
        h5Intent.putExtra("scene", "try_continue_pay")
        h5Intent.putExtra("show_toast", isSign)
        if (mapData != null) {
            val reasonJson = PayCommonUtils.mapToJson(mapData).toString()
            h5Intent.putExtra("fail_reason", reasonJson)
        }
        h5Intent.putExtra("sdk_ext", sdkExt)
        // Launch failures are reported through StartFailureLogger.continuePayInstance.
        PayCommonUtils.startActivityForResultSafely(
            activity,
            h5Intent,
            3000,
            null,
            StartFailureLogger.continuePayInstance,
            null
        )

        val obj = JSONObject()
        val configSource = configData.source
        try {
            obj.put("config_source", configSource)
        } catch (_: Exception) {
        }
        try {
            obj.put("from_source", "cancel")
        } catch (_: Exception) {
        }
        // Flags 10 set bits 2 and 8; trackEvent only reads bits 2 and 4, so the label is empty and
        // obj is kept.
        trackEvent(this, "open_h5", obj, 10)
    }

    /**
     * A channel of 0 is treated as uninitialized and throws. Only channel 1 can be overridden: a
     * pendingTarget of 2 or 3 with the matching package installed returns that target. For
     * example, with channel 1, pendingTarget 0, loginOpt 2, the lite package installed, the first
     * provider answering false and the lite provider answering true, the result is 2.
     */
    fun resolveAppStatus(): Int {
        val status = payState.channel
        if (status == 0) {
            throw UninitializedPropertyAccessException("lateinit property appStatus has not been initialized")
        }
        val targetOverride = this.activityRefHolder ?: return status
        val viewRef = targetOverride.viewRef
        if (status == 1 && LeakProcessor.pendingTarget == 2) {
            val liteResult = viewRef?.get() as MelreVanEntranceActivity?
            if (AppInstallChecker.isInstalled(
                    liteResult,
                    "com.ss.android.ugc.aweme.lite",
                    "ttcjpay://melrevan/awemelite",
                    null
                )
            ) {
                return 2
            }
        }
        if (status == 1 && LeakProcessor.pendingTarget == 3) {
            val liveResult = viewRef?.get() as MelreVanEntranceActivity?
            if (AppInstallChecker.isInstalled(
                    liveResult,
                    "com.ss.android.ugc.live",
                    "melrevan8663://melrevan/cashier",
                    null
                )
            ) {
                return 3
            }
        }
        // handlerRef's target supplies the cashier info used for the login-option check.
        val cashierRef = targetOverride.handlerRef ?: return status
        val cashier = cashierRef.get() ?: return status
        val cashierInfo = cashier.getCashierInfo()
        if (cashierInfo == null || cashierInfo.loginOpt != 2 || status != 1) {
            return status
        }
        val liteResult1 = viewRef?.get() as MelreVanEntranceActivity?
        if (!AppInstallChecker.isInstalled(
                liteResult1,
                "com.ss.android.ugc.aweme.lite",
                "ttcjpay://melrevan/awemelite",
                null
            )
        ) {
            return status
        }
        val availableResult = viewRef?.get() as MelreVanEntranceActivity?
        if (AppInstallChecker.queryProvider(
                availableResult,
                "com.ss.android.ugc.aweme.cjpay.loginstatus.provider"
            ) != false
        ) {
            return status
        }
        val liteActivity = viewRef?.get() as MelreVanEntranceActivity?
        return if (AppInstallChecker.queryProvider(
                liteActivity,
                "com.ss.android.ugc.aweme.lite.cjpay.loginstatus.provider"
            ) == true
        ) 2 else status
    }

    /**
     * Picks the deep link scheme from AppInstallChecker.targetApp, and any unrecognized value gets
     * the last scheme.
     */
    private fun schemeForTarget(): String {
        return when (AppInstallChecker.targetApp) {
            "" -> "ttcjpay://melrevan/cashier"
            "sign_and_pay" -> "ttcjpay://melrevan/sign"
            else -> "melrevan://aweme"
        }
    }


    companion object {
        @JvmField
        val supportedApps = setOf(
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live",
        )

        /**
         * AppStatusMapper.ordinalOf turns the resolved status into an ordinal: 2 and 1 map to
         * fixed schemes, and anything else goes to schemeForTarget. The raw payInfo string is
         * appended as a query parameter.
         */
        @JvmStatic
        fun fillPayIntentExtras(current: CashierLauncher, target: Intent) {
            val baseUri = when (AppStatusMapper.ordinalOf(
                current.resolveAppStatus()
            )) {
                2 -> "melrevan8663://melrevan/cashier"
                1 -> "ttcjpay://melrevan/awemelite"
                else -> current.schemeForTarget()
            }
            val uriBuilder = Uri.parse(baseUri).buildUpon()
            val payInfo = current.payState.payInfoData
            target.data = uriBuilder.appendQueryParameter("payInfo", payInfo.payInfoStr)
                .build()

            // The receiver subclass is written to a parcel and read back as a plain
            // ResultReceiver, so the receiving process only needs the framework class while calls
            // still reach this receiver through its binder. The launcher is held weakly so the
            // receiver does not keep it reachable.
            val loadingReceiver = HideLoadingCallback(null)
            loadingReceiver.launcherRef = WeakReference(current)
            val parcel = Parcel.obtain()
            loadingReceiver.writeToParcel(parcel, 0)
            // The parcel is rewound so that createFromParcel reads from the start.
            parcel.setDataPosition(0)
            val parcelable = ResultReceiver.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            target.putExtra("hide_loading_callback", parcelable)

            val resultReceiver = OpenDyCallback(null)
            resultReceiver.launcherRef = WeakReference(current)
            val messageParcel = Parcel.obtain()
            resultReceiver.writeToParcel(messageParcel, 0)
            messageParcel.setDataPosition(0)
            val resultParcelable = ResultReceiver.CREATOR.createFromParcel(messageParcel)
            messageParcel.recycle()
            target.putExtra("open_dy_callback", resultParcelable)

            // The extra is "1" only when loginOpt is 1; missing cashier info gives "0".
            target.putExtra(
                "support_login_opt",
                if (current.payState.getCashierInfo()?.loginOpt == 1) "1" else "0"
            )
            target.putExtra("cj_biz_tag", current.payState.getCashierInfo()?.getBizTag())

            // Copies session, app and merchant fields and baselineTime, then flattens stateData
            // into eventParams. Null values are skipped, and types outside the listed primitives
            // become a string naming their class.
            val cjOpenConfig = OcrPreviewListener.instance
            if (cjOpenConfig != null) {
                val eventBundle = Bundle()
                eventBundle.putString("clientSessionId", cjOpenConfig.sessionData as String?)
                eventBundle.putString("cjAppId", cjOpenConfig.previewView as String?)
                eventBundle.putString("cjSource", "outer_pay")
                eventBundle.putString("merchantId", cjOpenConfig.ocrCallback as String?)
                eventBundle.putLong("baselineTime", cjOpenConfig.startTime)
                val stateData = cjOpenConfig.stateData as Map<String, Any?>
                val extraBundle = Bundle()
                for ((key, value) in stateData) {
                    if (value == null) continue
                    when (value) {
                        is Boolean -> extraBundle.putBoolean(key, value)
                        is String -> extraBundle.putString(key, value)
                        is Int -> extraBundle.putInt(key, value)
                        is Long -> extraBundle.putLong(key, value)
                        is Double -> extraBundle.putDouble(key, value)
                        is Float -> extraBundle.putFloat(key, value)
                        else -> extraBundle.putString(key, "Type not supported: ${value.javaClass.name}")
                    }
                }
                eventBundle.putBundle("eventParams", extraBundle)
                target.putExtras(eventBundle)
            }
        }

        /**
         * Bit 1 ignores entry, bit 2 turns syncRetry off, and bit 4 drops onDone. For example,
         * flags 6 keep entry, turn sync retry off and pass no callback, while flags 2 keep the
         * callback.
         */
        @JvmStatic
        fun queryPayInfo(
            current: CashierLauncher,
            entry: String?,
            onDone: Function1<*, *>?,
            flags: Int
        ) {
            val entryKey = if ((flags and 1) != 0) "" else entry
            val syncRetry = (flags and 2) == 0
            val finalCallback = if ((flags and 4) != 0) null else onDone
            val payInfo = current.payState.payInfoData
            val payInfoBean = payInfo.payInfoBean!!
            val request = CjConfigStoreRequest(
                payInfoBean.appId, payInfoBean.merchantId, payInfoBean.scene
            )
            // An empty entry leaves the request on payInfoBean's own scene.
            if (!entryKey.isNullOrEmpty()) {
                request.scene = entryKey
            }
            CjConfigStore.requester.fetchConfig(
                current.activity, request, syncRetry,
                ViewCallback(
                    2,
                    current.payState,
                    ActionHandler(finalCallback, 7)
                )
            )
        }

        /**
         * Bit 2 blanks the label, which otherwise is dy_start_success, and bit 4 drops params. For
         * example, flags 14 give an empty label and null data.
         */
        @JvmStatic
        fun trackEvent(
            launcher: CashierLauncher,
            action: String,
            params: JSONObject?,
            flags: Int
        ) {
            val label = if ((flags and 2) != 0) "" else "dy_start_success"
            val data = if ((flags and 4) != 0) null else params
            PayEventLogger.reportProcess(
                "middle_page",
                action,
                label,
                data
            )
        }

        /**
         * Logs with flags 14, then restarts the heartbeat: the old countdown is cancelled, status
         * becomes CALLING, count becomes 0, and a new HeartBeatTimer named after num starts from
         * the reporter's start time and duration.
         */
        @JvmStatic
        fun onStartActivitySuccess(launcher: CashierLauncher, num: Int) {
            trackEvent(launcher, "start_activity_success", null, 14)
            launcher.resultHolder?.let { holder ->
                val name = ArgumentChecks.nameOf(num)
                (holder.config as HeartBeatReporter?)?.let { timer ->
                    timer.countDownTimer?.cancel()
                    timer.status = "CALLING"
                    timer.count = 0
                    val next = HeartBeatTimer(timer, name, timer.startTimeMillis, timer.beatDurationMillis)
                    timer.countDownTimer = next
                    next.start()
                }
            }
        }

        @JvmStatic
        fun handleConfigResult(
            launcher: CashierLauncher,
            errorCode: ConfigSource,
            errorMessage: ConfigResult?
        ) {
            // A null config result counts as status 1. Any other status finishes with code "2" and
            // a fixed message, logs the uninstalled event, and skips the H5 page.
            val status = if (errorMessage != null) errorMessage.status else 1
            if (status != 1) {
                launcher.finishWithResult(2.toString(), "未安装抖音", "")
                val detail = JSONObject()
                PayEventLogger.logEvent(
                    OcrPreviewListener.instance,
                    "out_wallet_cashier_uninstalled",
                    detail
                )
                return
            }
            val currentActivity = launcher.activity
            // The MIUI check runs once and is cached
            if (!BaseQuery.isDebug) {
                try {
                    // Class.forName throws when the class is absent, which leaves isTraceEnabled
                    // unchanged.
                    val clazz = Class.forName("miui.os.Build")
                    BaseQuery.isTraceEnabled = clazz.name.length > 0
                } catch (_: Exception) {
                }

                BaseQuery.isDebug = true
            }
            // When the trace flag is set, a JSON body built from fixed fields and this app's
            // package name is posted to a fixed URL on a new thread. ListenerAdapter2 receives the
            // reply, and nothing waits for it.
            if (BaseQuery.isTraceEnabled) {
                val postData = JSONObject()
                postData.put("app_id", "YOUR_APP_ID")
                postData.put("source", "wallet")
                postData.put("package_name", "com.ss.android.ugc.aweme")
                val tokenA = "YOUR_TOKEN_PART_1".toByteArray(Charsets.UTF_8) +
                    "YOUR_TOKEN_PART_2".toByteArray(Charsets.UTF_8)

                val tokenB = tokenA + "YOUR_TOKEN_PART_3".toByteArray(Charsets.UTF_8)

                val tokenC = tokenB + "YOUR_TOKEN_PART_4".toByteArray(Charsets.UTF_8)
                postData.put("token", String(tokenC, Charsets.UTF_8))
                postData.put("source_package_name", currentActivity.packageName)

                val url = "https://praise.example/zebra/praise/url"
                val postBody = postData.toString()
                val callback = ListenerAdapter2()
                val thread = Thread(
                    NetworkRequest(
                        2,
                        url,
                        postBody,
                        callback
                    )
                )
                thread.start()
            }


            // Uses the same default URL as openContinuePayPage.
            var targetUrl = errorMessage?.url
            if (targetUrl == null || targetUrl.isBlank()) {
                targetUrl = "https://cashier.example/pay-cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1"
            }

            val payInfo = launcher.payState.payInfoData
            val payInfoRaw = payInfo.payInfoStr

            val payInfoBytes = payInfoRaw
            var sdkExt = ""
            try {
                sdkExt = JSONObject(payInfoRaw).optString("sdk_ext")
            } catch (_: JSONException) {
            }

            // Unlike the continue-pay page, this intent carries only url, payInfo and sdk_ext, and
            // launch failures go to StartFailureLogger.defaultInstance.
            val h5Intent = Intent(currentActivity, MelreVanH5Activity::class.java)
            h5Intent.putExtra("url", targetUrl)
            h5Intent.putExtra("payInfo", payInfoBytes)
            h5Intent.putExtra("sdk_ext", sdkExt)
            PayCommonUtils.startActivityForResultSafely(
                currentActivity,
                h5Intent,
                3000,
                null,
                StartFailureLogger.defaultInstance,
                null
            )

            val obj = JSONObject()
            val configSource = errorCode.source
            try {
                obj.put("config_source", configSource)
            } catch (_: Exception) {
            }
            try {
                obj.put("from_source", "uninstall")
            } catch (_: Exception) {
            }
            // from_source uninstall separates this path from the cancel path in
            // openContinuePayPage.
            trackEvent(launcher, "open_h5", obj, 10)
        }
    }
}
