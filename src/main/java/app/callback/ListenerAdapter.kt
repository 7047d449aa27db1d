/*
 * Routes callbacks from several unrelated listener interfaces through one class: ad banner and
 * interstitial events, dislike choices, wheel picker changes, push packets, image loads and
 * payment results. What each callback does depends on the object stored in target. Most callbacks
 * first cast target to the one type they work on, so an instance only serves the callbacks that
 * match what it was built with, and any other callback fails on that cast. setResult and
 * setException complete a ResourceConfig target at most once, under its lock. Ad events go to a
 * mediation object as a SparseArray of keyed values, and the companion turns network capabilities
 * into transport labels.
 */
package app.callback

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.util.SparseArray
import android.view.View
import flutter.unionad.selfrender.NativeExpressAdHolder as NativeExpressAdView
import cashier.CjConfigStore
import app.context.AppContext
import app.log.AdLogger
import app.dislike.DislikeCallback
import app.gdt.GdtBannerAdapter
import app.worker3.PushTask
import app.image.ImageLoadCallback
import gdt.AdErrorHolder
import app.interstitial.GdtInterstitialAdapter
import network.NetworkTypeUtil
import ad.bridge.Callback2 as PacketReceiver
import ad.bridge.Result as PushMessage
import ad.bridge.PushRecorder
import app.push.PushStatsJob
import app.push.StatsConfig
import app.payevent.PayEventLogger
import app.task2.TaskRunnable
import app.resource.ResourceConfig
import app.thread.ImageCache
import app.wheel.WheelListener
import app.wheel.WheelView
import com.lorradex.tk.hp
import com.lorradex.xci.mp
import com.lorradex.ymw.l
import com.lorradex.zn.ky
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity
import com.dtf.face.nfc.ui.widget.wheelpiker.WheelDatePicker
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import com.ss.android.melrevan.api.IMelreVanResultCallback
import com.xiaomi.push.service.XMPushService
import java.util.ArrayList
import org.json.JSONObject

class ListenerAdapter : hp, UnifiedBannerADListener, ImageLoadCallback, DislikeCallback, IMelreVanResultCallback,
    UnifiedInterstitialMediaListener, PacketReceiver, WheelListener, imageload.LoadTask {

    /**
     * The object every type-specific callback acts on. Its runtime type must match the callback
     * that is invoked: a GdtBannerAdapter for the banner events, a ResourceConfig for setResult
     * and setException, and so on. A mismatch throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /** As an image load (PushTask kind 14 caches its bitmap), target is the image request. */
    override val request: Any? get() = target

    /**
     * Leaves target null, so any callback that casts target with as fails with an exception until
     * target is assigned.
     */
    constructor()

    /**
     * Wraps an existing object, so that the callbacks matching its type act on it.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Type 7 creates the ResourceConfig that setResult and setException need. Every other value
     * creates an empty ArrayList.
     */
    constructor(type: Int) {
        when (type) {
            7 -> target = ResourceConfig()
            else -> target = ArrayList<Any>()
        }
    }

    /**
     * Completes the ResourceConfig target with a value. Only the first of setResult or
     * setException takes effect, because both check and set the same completed flag while holding
     * the same lock. Example: setResult(a) followed by setException(e) leaves data = a, and error
     * is not touched.
     */
    fun setResult(result: Any?) {
        val callback = target as ResourceConfig
        val lock = callback.lock
        synchronized(lock) {
            if (!callback.completed) {
                callback.completed = true
                callback.data = result
                (callback.lock as java.lang.Object).notifyAll()
                // dispatch runs while the lock is still held, after data and the completed flag
                // are already visible.
                callback.dispatch()
            }
        }
    }

    /**
     * Mirrors setResult but stores the exception in error. It shares the completed flag, so it
     * does nothing once a result has been set.
     */
    fun setException(exception: Exception?) {
        val callback = target as ResourceConfig
        val lock = callback.lock
        synchronized(lock) {
            if (!callback.completed) {
                callback.completed = true
                callback.error = exception
                (callback.lock as java.lang.Object).notifyAll()
                callback.dispatch()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getTransportTypes(activeNetwork: android.net.NetworkCapabilities?): ArrayList<String> {
            val types = ArrayList<String>()
            // A null network, or one without the internet capability, yields just ["none"].
            if (activeNetwork == null || !activeNetwork.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                types.add("none")
                return types
            }
            // Wi-Fi Aware is reported under the same "wifi" label as ordinary Wi-Fi.
            if (activeNetwork.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) || activeNetwork.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                types.add("wifi")
            }
            if (activeNetwork.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
                types.add("ethernet")
            }
            if (activeNetwork.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) {
                types.add("vpn")
            }
            if (activeNetwork.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
                types.add("mobile")
            }
            if (activeNetwork.hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                types.add("bluetooth")
            }
            // The internet check above has already passed here, so a network whose transport is
            // none of those listed gets ["other"].
            if (types.isEmpty() && activeNetwork.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                types.add("other")
            }
            if (types.isEmpty()) {
                types.add("none")
            }
            return types
        }
    }

    /**
     * Handles a dislike choice for a NativeExpressAdView target. It logs the value, empties the
     * container (the !! throws if the container is null) and, when a method channel exists, sends
     * "onDislike" with the value over it. The view is removed even when there is no channel.
     */
    override fun onSelected(value: String?) {
        val adView = target as NativeExpressAdView
        Log.e("NativeExpressAdView", "点击 " + value)
        val container = adView.container!!
        container.removeAllViews()
        val channel = adView.methodChannel
        if (channel != null) {
            channel.invokeMethod("onDislike", value)
        }
    }

    /**
     * Only logs. The cast still throws if target is not a NativeExpressAdView.
     */
    override fun onCancel() {
        target as NativeExpressAdView
        Log.e("NativeExpressAdView", "点击取消")
    }

    /**
     * Adjusts the WheelDatePicker target after a wheel change. o is parsed from its text as an
     * Int, so a non-numeric value throws NumberFormatException. Example: c0 = 2024, d0 = 6, e0 =
     * 15, and the wheels show year 2024, month 6, day 20; the day wheel is then set to 15.
     */
    override fun onSelectedChanged(picker: WheelView?, o: Any?) {
        val wheelDatePicker = target as WheelDatePicker
        val currentYear = wheelDatePicker.V

        if (currentYear.currentYear >= wheelDatePicker.c0) {
            val month = wheelDatePicker.W
            val maxMonth = wheelDatePicker.d0
            // A month past d0 in year c0 or later moves the year wheel back to c0 - 1. A month
            // equal to d0 caps the day at e0.
            if (month.currentMonth > maxMonth) {
                currentYear.setSelectedYear(wheelDatePicker.c0 - 1)
                month.setSelectedMonth(o.toString().toInt())
            } else if (month.currentMonth == maxMonth) {
                val day = wheelDatePicker.a0
                val maxDay = wheelDatePicker.e0
                if (day.currentDay > maxDay) {
                    day.setSelectedDay(maxDay)
                }
            }
        }
        // Runs on every path, including when the year is below c0.
        wheelDatePicker.setSelectedMonth(o.toString().toInt())
    }

    /**
     * Records a PushStatsJob for the XMPushService target, only when StatsConfig is enabled. A
     * null message, a non-zero header code or any command other than "PING" records kind 1. A
     * successful PING records kind 3. Each job carries the current time and network availability,
     * and is scheduled with a delay of 0.
     */
    override fun onResult2(message: PushMessage?) {
        val xMPushService = target as XMPushService
        if (message == null) {
            if (StatsConfig.isEnabled(xMPushService)) {
                val currentTimeMillis = System.currentTimeMillis()
                val active = NetworkTypeUtil.isNetworkAvailable()
                val recorder = PushRecorder.getInstance(xMPushService)
                recorder.schedule(0, PushStatsJob(xMPushService, currentTimeMillis, active, 1))
                return
            }
            return
        }
        val header = message.header
        if (header.code != 0) {
            if (StatsConfig.isEnabled(xMPushService)) {
                val currentTimeMillis2 = System.currentTimeMillis()
                val active2 = NetworkTypeUtil.isNetworkAvailable()
                val recorder2 = PushRecorder.getInstance(xMPushService)
                recorder2.schedule(0, PushStatsJob(xMPushService, currentTimeMillis2, active2, 1))
                return
            }
            return
        }
        if ("PING" != header.command) {
            if (StatsConfig.isEnabled(xMPushService)) {
                val currentTimeMillis3 = System.currentTimeMillis()
                val active3 = NetworkTypeUtil.isNetworkAvailable()
                val recorder3 = PushRecorder.getInstance(xMPushService)
                recorder3.schedule(0, PushStatsJob(xMPushService, currentTimeMillis3, active3, 1))
                return
            }
            return
        }

        if (!StatsConfig.isEnabled(xMPushService)) {
            return
        }
        val currentTimeMillis4 = System.currentTimeMillis()
        val active4 = NetworkTypeUtil.isNetworkAvailable()
        val recorder4 = PushRecorder.getInstance(xMPushService)
        recorder4.schedule(0, PushStatsJob(xMPushService, currentTimeMillis4, active4, 3))
    }

    override fun hp(view: View?) {
    }

    // region UnifiedInterstitialMediaListener
    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoReady(p0: Long) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    /**
     * Forwards video completion to the mediation bridge as a SparseArray. Nothing is sent when the
     * bridge is null.
     */
    override fun onVideoComplete() {
        AdLogger.log("onVideoComplete")
        val interstitialAdapter = target as GdtInterstitialAdapter
        val bridge = interstitialAdapter.mediationBridge
        if (bridge != null) {
            val builder = SparseArray<Any?>()
            builder.put(-99999987, 60005); builder.put(-99999985, Void::class.java)
            bridge.apply(builder)
        }
    }

    /**
     * Same as completion, but with a different event value and with the error wrapped in
     * AdErrorHolder under key 50006. A null adError is wrapped as well.
     */
    override fun onVideoError(adError: AdError?) {
        AdLogger.log("onVideoError adError = $adError")
        val interstitialAdapter = target as GdtInterstitialAdapter
        val bridge = interstitialAdapter.mediationBridge
        if (bridge != null) {
            val builder = SparseArray<Any?>()
            builder.put(-99999987, 60010)
            builder.put(-99999985, Void::class.java)
            builder.put(50006, AdErrorHolder(adError))
            bridge.apply(builder)
        }
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }
    // endregion

    // region UnifiedBannerADListener
    override fun onNoAD(adError: AdError?) {
        val bannerAdapter = target as GdtBannerAdapter
        // callbackDone makes only the first of onNoAD and onADReceive report to the loader. Later
        // calls are ignored.
        if (!bannerAdapter.callbackDone) {
            bannerAdapter.callbackDone = true
            // A null error reports code -1 with the fallback message.
            val errorCode = adError?.errorCode ?: -1
            val errorMsg = adError?.errorMsg ?: "位置错误"
            bannerAdapter.loader.adLoader.notifyAdFailed(errorCode, errorMsg)
        }
    }

    /**
     * Reports a loaded banner once. Under client bidding it sets the eCPM price, or 0.0 when the
     * eCPM is not positive (for example -1 becomes 0.0). Under multi bidding it sets the eCPM
     * level instead. When bannerView is null, no price is set.
     */
    override fun onADReceive() {
        val bannerAdapter = target as GdtBannerAdapter
        if (!bannerAdapter.callbackDone) {
            bannerAdapter.callbackDone = true
            val unifiedBannerView = bannerAdapter.bannerView
            val loader = bannerAdapter.loader
            if (unifiedBannerView != null) {
                if (loader.adLoader.isClientBidding) {
                    val eCPM = bannerAdapter.bannerView.getECPM()
                    if (eCPM > 0) {
                        bannerAdapter.setCpm(eCPM.toDouble())
                    } else {
                        bannerAdapter.setCpm(0.0)
                    }
                } else if (loader.adLoader.isMultiBidding) {
                    bannerAdapter.setCpmLevel(bannerAdapter.bannerView.getECPMLevel())
                }
            }
            // Success is reported even when bannerView is null.
            loader.adLoader.notifyAdSuccess(bannerAdapter, bannerAdapter.mGMAd)
        }
    }

    /**
     * Exposure, close, click and leaving the app (the three callbacks below) each send their own
     * event value to mGMAd. They send nothing when mGMAd is null.
     */
    override fun onADExposure() {
        val bannerAdapter = target as GdtBannerAdapter
        if (bannerAdapter.mGMAd != null) {
            val sparseArray = SparseArray<Any?>()
            sparseArray.put(-99999987, 1008); sparseArray.put(-99999985, Void::class.java)
            bannerAdapter.mGMAd.apply(sparseArray)
        }
    }

    override fun onADClosed() {
        val bannerAdapter = target as GdtBannerAdapter
        if (bannerAdapter.mGMAd != null) {
            val sparseArray = SparseArray<Any?>()
            sparseArray.put(-99999987, 1014); sparseArray.put(-99999985, Void::class.java)
            bannerAdapter.mGMAd.apply(sparseArray)
        }
    }

    override fun onADClicked() {
        val bannerAdapter = target as GdtBannerAdapter
        if (bannerAdapter.mGMAd != null) {
            val sparseArray = SparseArray<Any?>()
            sparseArray.put(-99999987, 1009); sparseArray.put(-99999985, Void::class.java)
            bannerAdapter.mGMAd.apply(sparseArray)
        }
    }

    override fun onADLeftApplication() {
        val bannerAdapter = target as GdtBannerAdapter
        if (bannerAdapter.mGMAd != null) {
            val sparseArray = SparseArray<Any?>()
            sparseArray.put(-99999987, 1016); sparseArray.put(-99999985, Void::class.java)
            bannerAdapter.mGMAd.apply(sparseArray)
        }
    }
    // endregion

    override fun deliverBitmap(bitmap: Bitmap?) {
        // A recycled bitmap is handled like a missing one: task kind 19 is posted on the work
        // handler. A usable bitmap goes to the main handler as PushTask kind 14.
        if (bitmap == null || bitmap.isRecycled) {
            ImageCache.workHandler.post(TaskRunnable(this, 19))
        } else {
            ImageCache.mainHandler.post(PushTask(this, bitmap, 14, false))
        }
    }

    /**
     * Acts on the TTNativePageActivity target, and does nothing at all when the activity has no
     * intent. When the intent sets is_replace_dialog and the referent held by z0 is non-null, it
     * calls two hp methods on that referent and clears z0. Otherwise it opens
     * TTVideoWebPageActivity when both mp.jx and ky.s return true for pu_2, else
     * TTWebPageActivity, copying all of the intent's extras.
     */
    override fun hp(type: Int) {
        val dialogRef = TTNativePageActivity.z0
        val nativeActivity = target as TTNativePageActivity
        val intent = nativeActivity.getIntent()
        if (intent != null) {
            val replaceRef = TTNativePageActivity.z0
            if (intent.getBooleanExtra("is_replace_dialog", false) && replaceRef != null && replaceRef.get() != null) {
                (TTNativePageActivity.z0.get() as com.lorradex.fy.j_2).hp(false)
                (TTNativePageActivity.z0.get() as com.lorradex.fy.j_2).hp(ky.cx(nativeActivity.pu_2), false)
                TTNativePageActivity.z0 = null
            } else {
                val intent2: Intent
                if (mp.jx(nativeActivity.pu_2) && ky.s(nativeActivity.pu_2)) {
                    intent2 = Intent(nativeActivity, TTVideoWebPageActivity::class.java)
                } else {
                    intent2 = Intent(nativeActivity, TTWebPageActivity::class.java)
                }
                intent2.putExtras(intent)
                // Any failure to launch is swallowed, so finish below still runs.
                try {
                    l.hp(nativeActivity.w_3, intent2, null)
                } catch (th: Throwable) {
                }
            }
            // Finishes the activity in both branches.
            nativeActivity.finish()
        }
    }

    /**
     * Passes the payment result map to the PayLauncher's own callback first, then logs it. A
     * missing resultCode or errorMsg puts null, which JSONObject treats as removing that key.
     */
    override fun onResult(map: Map<String, String>) {
        val payContext = target as com.ss.android.melrevan.core.PayLauncher
        val callback: IMelreVanResultCallback? = payContext.payCallback
        if (callback != null) {
            callback.onResult(map)
        }

        val commonParams = PayEventLogger.commonParams
        val logContext = payContext.reportInfo
        val jsonBuilder = JSONObject()
        val resultCode = map["resultCode"]
        try {
            jsonBuilder.put("code", resultCode)
        } catch (e: Exception) {
        }
        val errorMsg = map["errorMsg"]
        try {
            jsonBuilder.put("msg", errorMsg)
        } catch (e: Exception) {
        }
        PayEventLogger.logEvent(logContext, "out_wallet_rd_dy_pay_result_callback", jsonBuilder)

        // The login config is loaded once from CjConfigStore by partnerId and appId, then cached
        // on the launcher. The as String casts throw if either id is null or not a String.
        var cashierInfo = payContext.loginConfig
        if (cashierInfo == null) {
            val prefs = CjConfigStore.prefs
            val ids = payContext.payInfo
            cashierInfo = CjConfigStore.load(ids.partnerId as String, ids.appId as String)
            payContext.loginConfig = cashierInfo
        }
        // The app log is flushed only when the config enables it and toBAppLog is non-null.
        if (cashierInfo != null && cashierInfo.config().flushAppLog) {
            val toBAppLog = AppContext.toBAppLog
            toBAppLog?.flush()
        }
    }

    override fun onShow() {
    }
}
