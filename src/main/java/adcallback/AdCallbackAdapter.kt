/*
 * Bundles several callback roles in one class: each instance carries a kind and a target, and each
 * method casts target to the type its role needs, so a method called on an instance built for
 * another role fails at that cast. handleResponse turns an auth response into a result for the
 * holder's listener, the Gson context methods use the target's gson, the ByteSource methods read a
 * target InputStream, and build creates an image disk cache. The ad callbacks forward native,
 * banner and interstitial events to a view's channel or to bridge objects as SparseArray messages,
 * with kind 2 choosing a GdtFullVideoLoader target over an AdHolder.
 */
package adcallback

import logging.AdLogger
import app.util2.AdLoadListener
import app.util2.NativeAd
import adsdk.RenderListener
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import banner.BannerAdView
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import ad.bridge.AdCallbackHolder
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import app.io2.Base64Util
import chooser.FileChooserState
import gdt.GdtFullVideoLoader
import imageheader.ByteSource
import imageheader.EndOfDataException
import gdt.AdErrorHolder
import interstitial.AdHolder
import interstitial.AdSlot
import login.DebugFlags
import login.NetworkState
import auth.AuthLog
import auth.LeakProcessor
import org.json.JSONException
import org.json.JSONObject
import request.AppLogConfig
import flutter.unionad.selfrender.SelfRenderNativeAdView
import serialization.PushApiSetup
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService

open class AdCallbackAdapter : JsonSerializationContext, JsonDeserializationContext, UnifiedInterstitialADListener,
    AdLoadListener, RenderListener, DiskCache.Factory, ByteSource {

    // kind selects which role this instance plays; target is the object it works on
    @JvmField
    val kind: Int

    /**
     * Declared mutable, but no method here reassigns it; every role method casts it on each call,
     * so the role is fixed by what was passed at construction.
     */
    @JvmField
    var target: Any?

    constructor() : this(0)

    /**
     * The general constructor for roles that need an outside object, such as a view, loader,
     * holder or stream, as target.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only kinds 8 and 10 get a fresh map as target; any other kind built this way has a null
     * target, so a role method that casts target would fail on it.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            8 -> HashMap<Any?, Any?>()
            10 -> ConcurrentHashMap<Any, Any>()
            else -> null
        }
    }

    /**
     * Fixes kind 7 with a Context target, which is what build() casts to.
     */
    constructor(context: Context) {
        kind = 7
        target = context
    }

    /**
     * Runs under the holder's lock and acts only while a listener is set. The listener is cleared
     * at the end, so a duplicate or late response for the same request does nothing. Any status
     * other than 1 goes straight to the holder's sendResult with the raw response as the message.
     */
    fun handleResponse(requestType: Int, status: Int, response: String?) {
        // The holder is both the data source and the lock, so two responses for the same holder
        // run one after the other and only the first one sees a non-null listener.
        val holder = target as AppLogConfig
        synchronized(holder) {
            if (holder.listener != null) {
                if (status == 1) {
                    try {
                        // A null or malformed response throws here and lands in the outer catch,
                        // which reports 410002 with the exception message appended, the raw
                        // response as data and an empty seq.
                        val json = JSONObject(response)
                        val code = json.optInt("code")
                        var msg = json.optString("msg")
                        val data = json.optString("data")
                        val rawSeq = json.optString("seq")
                        // When the response carries no seq, a freshly generated one is used so
                        // every result still has a seq.
                        val seq = if (AuthLog.isEmpty(rawSeq)) LeakProcessor.generateSeq() else rawSeq
                        // Only code 100 carries encrypted data; every other code is passed to
                        // sendResult with msg and data unchanged.
                        if (code == 100) {
                            val secret = NetworkState.cipherSecret()
                            // The first 16 characters of the secret are the key and the next 16
                            // the IV; a secret shorter than 32 characters makes substring throw,
                            // which the outer catch reports as 410002.
                            val key = secret.substring(0, 16)
                            val iv = secret.substring(16, 32)
                            val debug = DebugFlags.enabled
                            val decrypted: String? = try {
                                AuthLog.decrypt(data, key, iv)
                            } catch (e: Exception) {
                                AuthLog.logError(e)
                                null
                            }
                            val content = URLDecoder.decode(decrypted, "UTF-8")
                            // A non-empty decoded payload completes the pending FileChooserState;
                            // an empty one is reported through sendResult with the undecoded data
                            // instead.
                            if (!TextUtils.isEmpty(content)) {
                                AuthLog.log(2, "\nmsg=$msg\ncontent=$content\nseq=$seq\n")
                                val callbackHolder = holder.listener as AdCallbackHolder
                                try {
                                    // A null target means this chooser was already completed, so
                                    // nothing is sent, though the listener is still cleared below.
                                    if (callbackHolder.target != null) {
                                        val resultSeq = if (AuthLog.isEmpty(seq)) LeakProcessor.generateSeq() else seq
                                        val result = JSONObject()
                                        result.put("resultCode", 100)
                                        result.put("resultMsg", msg)
                                        result.put("seq", resultSeq)
                                        if (!TextUtils.isEmpty(content)) {
                                            try {
                                                // The payload is nested as a JSON object when it
                                                // parses as one and otherwise stored as a plain
                                                // string.
                                                result.put("resultData", JSONObject(content))
                                            } catch (e: JSONException) {
                                                result.put("resultData", content)
                                            }
                                            // Request types 24 and 25 get an expiry one minute
                                            // ahead: a call at 1,000,000 ms stores exp 1,060,000.
                                            if (requestType == 24 || requestType == 25) {
                                                result.put("exp", System.currentTimeMillis() + 60000L)
                                            }
                                        } else {
                                            result.put("resultData", "")
                                        }
                                        (callbackHolder.target as FileChooserState).complete(result.toString())
                                        // Clearing the target keeps the same chooser from being
                                        // completed twice.
                                        callbackHolder.target = null
                                    }
                                } catch (e: Exception) {
                                    AuthLog.logError(e)
                                }
                            } else {
                                AuthLog.log(2, "\nmsg=$msg\ndata=$data\nseq=$seq\n")
                                (holder.listener as AdCallbackHolder).sendResult(
                                    requestType, 410002, "\u8fd4\u56de\u6570\u636e\u5f02\u5e38", data, seq
                                )
                            }
                        } else {
                            // The apn text is appended with no separator, so msg "timeout" with
                            // apn "net" becomes "timeoutapn is net".
                            if (code == -2 && !TextUtils.isEmpty(NetworkState.apn)) {
                                msg = msg + "apn is " + NetworkState.apn
                            }
                            AuthLog.log(2, "\nmsg=$msg\ndata=$data\nseq=$seq\n")
                            (holder.listener as AdCallbackHolder).sendResult(requestType, code, msg, data, seq)
                        }
                    } catch (e: Exception) {
                        AuthLog.log(2, "\nresponse=$response\n")
                        (holder.listener as AdCallbackHolder).sendResult(
                            requestType, 410002, "\u8fd4\u56de\u6570\u636e\u5f02\u5e38" + e.message, response, ""
                        )
                    }
                } else {
                    // Besides using the response as message, this path sends empty data and a
                    // newly generated seq.
                    AuthLog.log(2, "\nresponse=$response\n")
                    (holder.listener as AdCallbackHolder).sendResult(requestType, status, response, "", LeakProcessor.generateSeq())
                }
                // The listener is cleared on every path through the block, including the caught
                // failures above, which is what makes later calls for this holder do nothing.
                holder.listener = null
                try {
                    // Shutting the executor down stops its pending scheduled work; the holder's
                    // reference is dropped so the shutdown happens only once.
                    val executor = holder.timeoutExecutor as ScheduledExecutorService?
                    if (executor != null) {
                        executor.shutdownNow()
                        holder.timeoutExecutor = null
                    }
                } catch (e: Exception) {
                    AuthLog.logError(e)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: Kotlin evaluates the left read first, so bytes 0x01 then 0x02 give 0x0102 =
        // 258.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Needs a Context target; the limit is 250 × 1024 × 1024 = 262,144,000 bytes.
     */
    override fun build(): DiskCache? {
        val cacheDir = (target as Context).cacheDir
        val file = if (cacheDir == null) null else File(cacheDir, "image_manager_disk_cache")
        // Returns null when there is no cache directory, or when the path is not a directory and
        // cannot be created, including when a plain file already has that name; an existing
        // directory is reused.
        if (file == null || !file.isDirectory && !file.mkdirs()) {
            return null
        }
        return DiskLruCacheWrapper.create(file, 250L * 1024 * 1024)
    }

    /**
     * Only the first ad in the list is used. An empty list with no channel sends nothing. Express
     * ads are rejected with onFail because this view renders the ad data itself. A subclass (the
     * view's own feed listener) overrides it.
     */
    open fun onNativeAdLoad(result: List<NativeAd>?) {
        val list = result.orEmpty()
        val empty = list.isEmpty()
        val view = target as SelfRenderNativeAdView
        if (empty) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] \u6ca1\u6709\u5e7f\u544a\u8fd4\u56de")
            val channel = view.channel
            if (channel != null) {
                channel.invokeMethod("onFail", "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de")
                return
            }
        } else {
            // The first ad is stored on the view before the express check, so the view keeps it
            // even when it is then rejected.
            view.nativeAd = list[0]
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] \u5e7f\u544a\u52a0\u8f7d\u6210\u529f")
            val mediationManager = view.nativeAd?.mediationManager
            // A missing mediation manager counts as not express, so the view extracts the ad data
            // itself.
            if (mediationManager == null || !mediationManager.isExpress) {
                view.extractAdData()
                return
            }
            Log.e(
                "SelfRenderNativeAd",
                "[SelfRenderNativeAd] \u9519\u8bef\uff1a\u8fd9\u662f\u6a21\u677f\u6e32\u67d3\u5e7f\u544a\uff0c\u8bf7\u4f7f\u7528 NativeAdView"
            )
            view.channel?.invokeMethod(
                "onFail",
                "\u5e7f\u544a\u4f4d\u914d\u7f6e\u9519\u8bef\uff1a\u9700\u8981\u81ea\u6e32\u67d3\u5e7f\u544a\u4f4d"
            )
        }
    }

    /**
     * Forwards to onNativeAdLoad, so a subclass override of that method also handles these lists.
     */
    override fun onAdLoaded(list: ArrayList<NativeAd>) = onNativeAdLoad(list)

    /**
     * The Gson context methods, this one and both serialize overloads, need a PushApiSetup target
     * and delegate to its gson, so nested values use that instance's registered adapters.
     */
    override fun <T> deserialize(json: JsonElement?, typeOfT: Type?): T {
        return (target as PushApiSetup).gson.fromJson(json, typeOfT)
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, byteCount: Int): Int {
        var total = 0
        var count = 0
        while (total < byteCount) {
            // Each read writes at offset total, so partial reads are appended after the bytes
            // already in the buffer.
            count = (target as InputStream).read(buffer, total, byteCount - total)
            if (count == -1) {
                break
            }
            total += count
        }
        if (total == 0 && count == -1) {
            throw EndOfDataException()
        }
        return total
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val value = (target as InputStream).read()
        if (value == -1) {
            throw EndOfDataException()
        }
        return value.toShort()
    }

    override fun onClicked() {
        // The destroyed check keeps clicks that arrive after the banner is destroyed from reaching
        // the channel.
        val banner = target as BannerAdView
        if (!banner.destroyed) {
            Log.e("BannerAdView", "\u5e7f\u544a\u70b9\u51fb")
            banner.methodChannel?.invokeMethod("onClick", "")
        }
    }

    override fun onShown() {
        val banner = target as BannerAdView
        if (!banner.destroyed) {
            val measuredWidth = banner.adView?.measuredWidth
            val measuredHeight = banner.adView?.measuredHeight
            Log.e("BannerAdView", "\u5e7f\u544a\u663e\u793a" + measuredWidth + " = " + measuredHeight)
            val widthView = banner.adView
            // Measured pixels are turned into density-independent units plus 0.5 without
            // truncation: 1080 px at density 3.0 gives 360.5; a non-positive density counts as 1,
            // and with no ad view the expected size is used.
            val width: Float = if (widthView != null) {
                val density = banner.container.context.resources.displayMetrics.density
                widthView.measuredWidth.toFloat() / (if (density <= 0.0f) 1.0f else density) + 0.5f
            } else {
                banner.expectedWidth
            }
            val heightView = banner.adView
            val height: Float = if (heightView != null) {
                val density = banner.container.context.resources.displayMetrics.density
                heightView.measuredHeight.toFloat() / (if (density <= 0.0f) 1.0f else density) + 0.5f
            } else {
                banner.expectedHeight
            }
            val size = linkedMapOf("width" to width, "height" to height)
            // onShow is sent before onEcpm, so the receiver gets the size before the price data.
            banner.methodChannel?.invokeMethod("onShow", size)
            val ecpm = banner.bannerAd?.mediationManager?.showEcpm
            val ecpmMap = Base64Util.getEcpmMap(ecpm, banner.ecpmExtra)
            Log.d("BannerAdView", "ecpm: $ecpmMap")
            banner.methodChannel?.invokeMethod("onEcpm", ecpmMap)
        }
    }

    override fun onRenderFailed(view: View, msg: String, code: Int) {
        val banner = target as BannerAdView
        // The failure is logged even for a destroyed banner, but only a live one notifies the
        // channel.
        Log.e("BannerAdView", "render fail: $code   $msg")
        if (!banner.destroyed) {
            banner.methodChannel?.invokeMethod("onFail", msg)
        }
    }

    override fun onADClicked() {
        // For kind 2 the event goes to the loader's mGMAd, for every other kind to the slot's
        // interaction bridge; each message puts an event id under -99999987 and the Void class
        // under -99999985, and the event is dropped when the receiver is null.
        when (kind) {
            2 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onADClicked")
                val loader = target as GdtFullVideoLoader
                if (loader.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 1009); array.put(-99999985, Void::class.java)
                    loader.mGMAd.apply(array)
                }
            }
            else -> {
                AdLogger.log("onADClicked")
                val slot = (target as AdHolder).adSlot
                val bridge = slot?.interactionBridge
                if (bridge != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60004); array.put(-99999985, Void::class.java)
                    bridge.apply(array)
                }
            }
        }
    }

    override fun onADClosed() {
        when (kind) {
            2 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onADClosed")
                val loader = target as GdtFullVideoLoader
                if (loader.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 1014); array.put(-99999985, Void::class.java)
                    loader.mGMAd.apply(array)
                }
            }
            else -> {
                AdLogger.log("onADClose")
                val slot = (target as AdHolder).adSlot
                val bridge = slot?.interactionBridge
                if (bridge != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60006); array.put(-99999985, Void::class.java)
                    bridge.apply(array)
                }
            }
        }
    }

    override fun onADExposure() {
        when (kind) {
            2 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onADExposure")
                val loader = target as GdtFullVideoLoader
                if (loader.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 1008); array.put(-99999985, Void::class.java)
                    loader.mGMAd.apply(array)
                }
            }
            else -> {
                AdLogger.log("onADExposure")
                val slot = (target as AdHolder).adSlot
                val bridge = slot?.interactionBridge
                if (bridge != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60009); array.put(-99999985, Void::class.java)
                    bridge.apply(array)
                }
            }
        }
    }

    override fun onADLeftApplication() {
        when (kind) {
            // Kind 2 ignores this event; other kinds forward 60012 through the slot's interaction
            // bridge.
            2 -> {}
            else -> {
                AdLogger.log("onADLeftApplication")
                val slot = (target as AdHolder).adSlot
                val bridge = slot?.interactionBridge
                if (bridge != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60012); array.put(-99999985, Void::class.java)
                    bridge.apply(array)
                }
            }
        }
    }

    override fun onADOpened() {
        when (kind) {
            // As with leaving the app, kind 2 ignores opening; other kinds send 60011.
            2 -> {}
            else -> {
                AdLogger.log("onADOpened")
                val slot = (target as AdHolder).adSlot
                val bridge = slot?.interactionBridge
                if (bridge != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60011); array.put(-99999985, Void::class.java)
                    bridge.apply(array)
                }
            }
        }
    }

    override fun onADReceive() {
        when (kind) {
            2 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onADReceive")
                val loader = target as GdtFullVideoLoader
                val clientBidding = loader.loaderFunction.isClientBidding()
                val function = loader.loaderFunction
                // Client bidding takes the price from getECPM, with -1 mapped to 0.0; otherwise
                // multi-bidding takes a level tag; when neither applies no price is recorded.
                if (clientBidding) {
                    loader.setCpm(
                        if (loader.interstitialAd.getECPM() != -1) loader.interstitialAd.getECPM().toDouble() else 0.0
                    )
                    MediationApiLog.i(
                        "TMe",
                        "GdtFullVideoLoader GDT_clientBidding FullVideo \u8fd4\u56de\u7684 cpm\u4ef7\u683c\uff1a" +
                            loader.interstitialAd.getECPM()
                    )
                } else if (function.isMultiBidding()) {
                    loader.setLevelTag(loader.interstitialAd.getECPMLevel())
                    MediationApiLog.i(
                        "TMe",
                        "GdtFullVideoLoader GDT_\u591a\u9636\u5e95\u4ef7 FullVideo \u8fd4\u56de\u7684\u4ef7\u683c\u6807\u7b7e\uff1a" +
                            loader.interstitialAd.getECPMLevel()
                    )
                }
                // For pattern type 2 the media and reward listeners are attached before
                // notifyAdSuccess, so they are in place once success is reported.
                if (loader.interstitialAd.getAdPatternType() == 2) {
                    loader.setImageMode(5)
                    loader.interstitialAd.setMediaListener(loader.mediaListener)
                    loader.interstitialAd.setRewardListener(loader.rewardListener)
                }
                function.notifyAdSuccess(loader, loader.mGMAd)
            }
            else -> {
                AdLogger.log("adn onADReceive")
                val holder = target as AdHolder
                val loadBridge = holder.loadBridge
                if (loadBridge != null) {
                    // The slot is built once, on the first receive that has a load bridge, and
                    // reused by later receives and by the interaction callbacks, which drop events
                    // while it is null.
                    if (holder.adSlot == null) {
                        val ad = holder.interstitialAd
                        val slot = AdSlot(1)
                        slot.ad = ad
                        holder.adSlot = slot
                    }
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60008)
                    array.put(-99999985, null)
                    // The slot travels under key 50005, with null in place of the Void class sent
                    // by the interaction events.
                    array.put(50005, holder.adSlot)
                    loadBridge.apply(array)
                }
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        // Needs a SelfRenderNativeAdView target; a null message is replaced by a fixed default
        // text.
        val view = target as SelfRenderNativeAdView
        Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] \u5e7f\u544a\u52a0\u8f7d\u5931\u8d25: $code - $message")
        view.channel?.invokeMethod("onFail", message ?: "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25")
    }

    override fun onNoAD(adError: AdError?) {
        when (kind) {
            2 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onNoAD")
                val loader = target as GdtFullVideoLoader
                // A null error for kind 2 is reported as code 80001 with a fixed message; other
                // kinds pass the error, possibly null, wrapped in AdErrorHolder under key 50006.
                if (adError != null) {
                    loader.loaderFunction.notifyAdFailed(adError.errorCode, adError.errorMsg)
                } else {
                    loader.loaderFunction.notifyAdFailed(80001, "\u6682\u65e0\u5e7f\u544a")
                }
            }
            else -> {
                AdLogger.log("adnOnError adError = $adError")
                val holder = target as AdHolder
                val loadBridge = holder.loadBridge
                if (loadBridge != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorHolder(adError))
                    loadBridge.apply(array)
                }
            }
        }
    }

    /**
     * Does nothing, unlike onRenderFailed, which notifies the banner's channel.
     */
    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
        // Only kind 3 reacts, and it only logs the laid-out size, not the measured size used by
        // onShown.
        if (kind == 3) {
            val banner = target as BannerAdView
            val width = banner.adView?.width
            val height = banner.adView?.height
            Log.e("BannerAdView", "\u6e32\u67d3\u6210\u529f " + width + " = " + height)
        }
    }

    override fun onVideoCached() {
        // Only kind 2 reports caching, passing -1 and an empty string with the ad.
        if (kind == 2) {
            MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoCached")
            val loader = target as GdtFullVideoLoader
            loader.loaderFunction.notifyAdCache(loader.mGMAd, -1, "")
        }
    }

    override fun serialize(src: Any?): JsonElement {
        return (target as PushApiSetup).gson.toJsonTree(src)
    }

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        // Negative counts skip nothing and return 0.
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = target as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // When skip moves nothing, one byte is read to tell a stalled stream from its end:
            // skipping 100 where skip gives 60 then 0 and the read returns a byte leaves 39 to go,
            // and the loop continues.
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        // The result is the number of bytes actually passed, which is less than total only when
        // the stream ended first.
        return total - remaining
    }

    override fun serialize(src: Any?, typeOfSrc: Type?): JsonElement {
        return (target as PushApiSetup).gson.toJsonTree(src, typeOfSrc)
    }
}
