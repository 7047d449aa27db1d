/*
 * A single listener class that serves many unrelated callback interfaces. Its integer type0
 * chooses which behaviour a shared callback runs, and target0 holds the object it acts on, cast to
 * whatever that callback needs. Callbacks whose interface can collide switch on type0: the
 * interstitial path is type 5, the express ad wrapper is type 4, and the key/value map store is
 * type 3. The companion functions check and install a downloaded resource package; ResourceTask
 * calls them in order and reports the outcome through sendCallbackResult or a success callback.
 */
package app.resource

import app.ads.AdEventDispatcher
import app.ads.NativeAdItem
import app.ads.SplashAdController
import app.task.DispatchRunnable
import ad.bridge.AdCallbackHolder
import app.dialog2.AspectUtils
import app.core.CoreRegistry
import app.coroutine.PackageRecorder
import app.codec.FileNameEncoder
import app.log.AdLogger
import app.message.MessageCallback
import app.offline.files.OfflineFileUtil
import fep.report.ReportManager
import ads.bridge.FileStore
import app.text.UrlEncoder
import app.udid.OpenUdidStore
import app.util.SdkUtils
import app.util.PayCommonUtils
import app.util2.AppHelper
import app.util2.ResourceCallback
import app.verify.VerifyRequestTask
import app.worker3.ExpressAdWrapper
import app.worker3.GdtInterstitialBridge
import fep.report.FileHandler
import splashad.SplashAdPlatformView
import facadeverify.VerifyCallback
import adsdk.AdLoadError
import adsdk.SplashAdListener
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.dtf.face.api.IDTUICallBack
import com.dtf.face.ocr.ui.Fragment.OCRContentFragment
import com.dtf.face.utils.ClientConfigUtil
import com.normelix.common.file.FileUtil
import com.normelix.mk.core.jsbridge.BridgeBase
import com.normelix.mk.core.jsbridge.JsBridge
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import java.io.File
import java.io.IOException

/**
 * Each instance is only valid for the callbacks that match how it was built, because every
 * override casts target0 without checking. Calling a callback that does not fit the stored target
 * throws ClassCastException.
 */
class CallbackAdapter : IDTUICallBack.MessageBoxCallBack, NativeADEventListener, UnifiedInterstitialADListener, FileHandler, ResourceCallback, NativeADUnifiedListener, VerifyCallback, MessageCallback, SplashAdListener {
    @JvmField val type0: Int
    @JvmField var target0: Any? = null

    constructor(type: Int) { type0 = type }
    constructor(target: Any?, type: Int) { type0 = type; target0 = target }
    /**
     * The no-argument and String constructors both make a type 3 instance backed by an ordered
     * map, which read() turns back into JSON.
     */
    constructor() { type0 = 3; target0 = LinkedHashMap<String, String>() }
    constructor(stream: String) {
        type0 = 3
        target0 = LinkedHashMap<String, String>()
        try {
            // The input is parsed as a JSON array of two-element arrays. For example
            // [["a","1"],["b","2"]] gives the map {a=1, b=2}. Malformed input stops the loop, and
            // any pairs already added are kept.
            val array = JSONArray(stream)
            for (i in 0 until array.length()) {
                val pair = array.getJSONArray(i)
                (target0 as LinkedHashMap<String, String>)[pair.getString(0)] = pair.getString(1)
            }
        } catch (e: Throwable) {
            // Parse errors are only logged, so construction never fails and the map may end up
            // empty or partly filled.
            SdkUtils.dumpStackTrace(e)
        }
    }

    override fun isValid(value: Any): Boolean = PayCommonUtils.isHexIdentifier(value as String)
    override fun saveOpenUdid(id: Any) = (target0 as OpenUdidStore).put("openudid", id as String)
    override fun isEqualStrings(a: Any, b: Any): Boolean = PayCommonUtils.equalsOrBothEmpty(a as String, b as String)

    /**
     * The call is forwarded two levels down, to the FileHandler held inside the FileStore target.
     */
    override fun flush(to: File?) {
        ((target0 as FileStore).target as FileHandler).flush(to)
    }

    /** Appends the entries as key=value pairs joined by the encoder's separator. */
    @Throws(IOException::class)
    fun appendQueryPairs(entries: StringBuilder, iterator: Iterator<*>) {
        // An empty iterator appends nothing and never casts target0. Otherwise the first pair goes
        // in with no separator and each later pair is prefixed by the encoder's separator. For
        // example {a=1, b=2} with separator s gives "a=1" + s + "b=2".
        if (iterator.hasNext()) {
            val first = iterator.next() as Map.Entry<*, *>
            val key = first.key
            val encoder = target0 as UrlEncoder
            entries.append(UrlEncoder.toText(key))
            entries.append("=")
            entries.append(UrlEncoder.toText(first.value))
            while (iterator.hasNext()) {
                entries.append(encoder.separator)
                val next = iterator.next() as Map.Entry<*, *>
                entries.append(UrlEncoder.toText(next.key))
                entries.append("=")
                entries.append(UrlEncoder.toText(next.value))
            }
        }
    }

    fun sendCallbackResult(status: Int, tag: String?, data: Exception) {
        val dispatchRunnable = target0 as DispatchRunnable
        val cb = dispatchRunnable.callbackId as String
        val bridge: JsBridge = dispatchRunnable.bridge as JsBridge
        // The JS side gets status 2 when status is 1 and status 1 for anything else. ResourceTask
        // passes 1 for an extraction failure and 0 for other exceptions, and it sends status 0
        // itself on success.
        if (status == 1) {
            bridge.insertCallback(cb, AspectUtils.buildJson(arrayOf("status"), arrayOf<Any>(2)).toString())
        } else {
            bridge.insertCallback(cb, AspectUtils.buildJson(arrayOf("status"), arrayOf<Any>(1)).toString())
        }
    }

    /**
     * The error text is logged, and it is sent to the Flutter side as "onFail" only when the view
     * has a method channel.
     */
    override fun handleSplashError(error: AdLoadError) {
        val view = target0 as SplashAdPlatformView
        Log.e("SplashAdView", error.msg.toString())
        val channel: MethodChannel? = view.methodChannel
        if (channel != null) {
            channel.invokeMethod("onFail", error.msg.toString())
        }
    }

    override fun onADClicked() {
        // Type 4 notifies the express wrapper, type 5 forwards a coded event to the mediation ad,
        // and every other type goes to an AdEventDispatcher.
        when (type0) {
            4 -> (target0 as ExpressAdWrapper).notifyOnClickAd()
            5 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onADClicked")
                val mediationBaseAdBridge: MediationBaseAdBridge = target0 as GdtInterstitialBridge
                // When no mediation ad is attached, the event is dropped. The interstitial
                // callbacks below share this pattern and differ only in the code stored under the
                // first key.
                if (mediationBaseAdBridge.mGMAd != null) {
                    val array = SparseArray<Any>()
                    array.put(-99999987, 1009); array.put(-99999985, Void::class.java)
                    mediationBaseAdBridge.mGMAd.apply(array)
                }
            }
            else -> {
                AdLogger.log("onADClicked")
                (target0 as AdEventDispatcher).notifyClicked()
            }
        }
    }

    /**
     * This callback and the other interstitial-only callbacks do not check type0, so target0 must
     * be a GdtInterstitialBridge.
     */
    override fun onADClosed() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADClosed")
        val mediationBaseAdBridge: MediationBaseAdBridge = target0 as GdtInterstitialBridge
        if (mediationBaseAdBridge.mGMAd != null) {
            val array = SparseArray<Any>()
            array.put(-99999987, 1014); array.put(-99999985, Void::class.java)
            mediationBaseAdBridge.mGMAd.apply(array)
        }
    }

    override fun onADError(adError: AdError?) {}

    override fun onADExposed() {
        // Type 4 only notifies the wrapper. Other types log the event and forward it only when the
        // dispatcher has an ad callback.
        if (type0 == 4) {
            (target0 as ExpressAdWrapper).notifyOnShowAd()
        } else {
            AdLogger.log("onADExposed")
            val eventDispatcher = target0 as AdEventDispatcher
            if (eventDispatcher.adCallback != null) {
                val array = SparseArray<Any>()
                array.put(-99999987, 60009); array.put(-99999985, Void::class.java)
                eventDispatcher.adCallback.apply(array)
            }
        }
    }

    override fun onADExposure() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADExposure")
        val mediationBaseAdBridge: MediationBaseAdBridge = target0 as GdtInterstitialBridge
        if (mediationBaseAdBridge.mGMAd != null) {
            val array = SparseArray<Any>()
            array.put(-99999987, 1008); array.put(-99999985, Void::class.java)
            mediationBaseAdBridge.mGMAd.apply(array)
        }
    }

    override fun onADLeftApplication() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADLeftApplication")
        val mediationBaseAdBridge: MediationBaseAdBridge = target0 as GdtInterstitialBridge
        if (mediationBaseAdBridge.mGMAd != null) {
            val array = SparseArray<Any>()
            array.put(-99999987, 1016); array.put(-99999985, Void::class.java)
            mediationBaseAdBridge.mGMAd.apply(array)
        }
    }

    override fun onADLoaded(items: List<NativeUnifiedADData>?) {
        AdLogger.log("onADLoaded native list = " + items + " list.size = " + (items?.size ?: 0))
        val sa = target0 as SplashAdController
        // Nothing is delivered when either the callback or the list is null. An empty list is
        // still delivered.
        if (sa.adCallback != null && items != null) {
            val array = SparseArray<Any?>()
            val list = ArrayList<NativeAdItem>(items.size)
            // Each loaded item is wrapped as not yet shown, with its own callback holder that
            // refers back to the wrapper.
            for (d in items) {
                val nai = NativeAdItem()
                nai.shown = false
                nai.callbackHolder = AdCallbackHolder(nai, 9)
                nai.adData = d
                list.add(nai)
            }
            array.put(50015, list)
            array.put(-99999987, 60000)
            array.put(-99999985, null)
            sa.adCallback.apply(array)
        }
    }

    override fun onADOpened() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADOpened")
        val mediationBaseAdBridge: MediationBaseAdBridge = target0 as GdtInterstitialBridge
        if (mediationBaseAdBridge.mGMAd != null) {
            val array = SparseArray<Any>()
            array.put(-99999987, 1015); array.put(-99999985, Void::class.java)
            mediationBaseAdBridge.mGMAd.apply(array)
        }
    }

    /**
     * Client bidding is checked before multi-level bidding, so at most one of price or level tag
     * is set. An ecpm of -1 is reported as a price of 0.0.
     */
    override fun onADReceive() {
        MediationApiLog.i("TMe", "GdtInterstitialLoader onADReceive")
        val inter = target0 as GdtInterstitialBridge
        if (inter.loader.isClientBidding) {
            inter.setCpm(if (inter.interstitialAd.ecpm == -1) 0.0 else inter.interstitialAd.ecpm.toDouble())
            MediationApiLog.i("TMe", "GdtInterstitialLoader GDT_clientBidding 插屏 返回的 cpm价格：" + inter.interstitialAd.ecpm)
        } else if (inter.loader.isMultiBidding) {
            inter.setLevelTag(inter.interstitialAd.ecpmLevel)
            MediationApiLog.i("TMe", "GdtInterstitialLoader GDT_多阶底价 插屏 返回的价格标签：" + inter.interstitialAd.ecpmLevel)
        }
        // Pattern type 2 maps to image mode 5, and any other pattern maps to 3. Success is
        // reported only after the price and mode are set.
        inter.setImageMode(if (inter.interstitialAd.adPatternType == 2) 5 else 3)
        inter.loader.notifyAdSuccess(inter, inter.mGMAd)
    }

    override fun onADStatusChanged() {}
    override fun onCancel() {}

    /**
     * A missing callback on the task silently drops the result. onSuccess behaves the same way.
     */
    override fun onError(msg: Int, tag: String, data: Any?, cb: String) {
        (target0 as VerifyRequestTask).callback?.onError(msg, tag, data, cb)
    }

    override fun onNoAD(adError: AdError?) {
        when (type0) {
            5 -> {
                MediationApiLog.i("TMe", "GdtInterstitialLoader onNoAD")
                val inter = target0 as GdtInterstitialBridge
                // When the SDK gives no error object, a fixed code 80001 and a default message are
                // reported instead.
                if (adError != null) inter.loader.notifyAdFailed(adError.errorCode, adError.errorMsg)
                else inter.loader.notifyAdFailed(80001, "暂无广告")
            }
            else -> {
                AdLogger.log("onNoAD adError = " + adError)
                // Every type other than 5 is treated as a splash controller failure.
                SplashAdController.notifyNoAd(target0 as SplashAdController, adError)
            }
        }
    }

    override fun onOK() {
        val bool: Boolean
        // ClientConfigUtil.h caches the config lookup, with -1 meaning not yet read. The first
        // call stores 1 or 0, and later calls reuse it.
        if (ClientConfigUtil.h == -1) {
            ClientConfigUtil.h = if ("1" == ClientConfigUtil.c("OCR_SOURCE_ALBUM")) 1 else 0
        }
        bool = 1 == ClientConfigUtil.h
        val ocrContentFragment = target0 as OCRContentFragment
        // When the flag is 1, the album-or-camera chooser is shown. Otherwise the flow goes
        // straight to the take-photo fragment.
        if (bool) ocrContentFragment.photoSourceChooseOverlay.setVisibility(View.VISIBLE)
        else ocrContentFragment.showTakePhotoFragment()
    }

    override fun onRenderFail() {}
    override fun onRenderSuccess() {}
    override fun onSuccess(msg: Int, tag: String, data: Any?, cb: String) {
        (target0 as VerifyRequestTask).callback?.onSuccess(msg, tag, data, cb)
    }

    override fun onVideoCached() {}

    /** Type 3 serializes the map as a JSON array of [key, value] pairs; otherwise returns the stored openudid. */
    override fun read(): String? {
        // For type 3, {a=1} serializes to [["a","1"]], which the String constructor can read back.
        when (type0) {
            3 -> {
                val s1: String
                try {
                    val array = JSONArray()
                    for (entry in (target0 as LinkedHashMap<*, *>).entries) {
                        val pair = JSONArray()
                        pair.put(entry.key).put(entry.value)
                        array.put(pair)
                    }
                    s1 = array.toString()
                } catch (e: Throwable) {
                    SdkUtils.dumpStackTrace(e)
                    // On a serialization failure the result is an empty JSON array "[]", not null.
                    return JSONArray().toString()
                }
                return s1
            }
            else -> {
                // Other types read the same "openudid" preference key that saveOpenUdid writes,
                // and return null if it is absent.
                val store = target0 as OpenUdidStore
                return (store.preferences as SharedPreferences).getString("openudid", null)
            }
        }
    }

    companion object {
        @Volatile @JvmField var sharedInstance: CallbackAdapter? = null
        @JvmField var instance: CallbackAdapter? = null
        /**
         * The instance is created lazily with type 15 on the first call and reused afterwards.
         */
        @JvmStatic fun getInstance(): CallbackAdapter { if (instance == null) instance = CallbackAdapter(15); return instance!! }

        /**
         * The expected hash comes from the report's md5 field. On a mismatch the downloaded file
         * is deleted before IllegalStateException is thrown, so a retry must download it again.
         */
        @JvmStatic
        fun verifyFileMd5(a1: CallbackAdapter, file: File, a2: ReportType) {
            val md5 = FileNameEncoder.md5(file)
            if (!TextUtils.equals(a2.md5 as String, md5)) {
                file.delete()
                throw IllegalStateException("check file md5 failed!")
            }
        }

        /**
         * Extracts or installs the verified file, then adds the package name to the resource's
         * record.ini and deletes the downloaded file. An extraction failure throws MetadataReader,
         * which ResourceTask turns into a different status from other exceptions.
         */
        @JvmStatic
        fun installResource(a1: CallbackAdapter, bid: String, a2: ReportType, file: File, c1: CallbackAdapter) {
            val b: Boolean
            if (a2.isArchive) {
                val resourceDir = AppHelper.getResourceDir(bid, a2)
                val absolutePath = resourceDir.absolutePath
                val names = AspectUtils
                // A .7z name selects the 7z extractor and any other name is unzipped. An unzip
                // exception is logged and treated the same as a false result.
                b = if (file.name.endsWith(".7z")) {
                    FileUtil.extract7z(file, absolutePath)
                } else {
                    try {
                        val absolutePath2 = file.absolutePath
                        FileUtil.unzip(absolutePath2, absolutePath)
                        true
                    } catch (e: Exception) {
                        Log.e("f", "", e)
                        false
                    }
                }
                // On failure both the partly extracted directory and the archive are removed, so
                // nothing half-installed is left behind.
                if (!b) {
                    FileUtil.deleteFile(resourceDir)
                    file.delete()
                    throw MetadataReader("unzip file $file failed.")
                }
            } else {
                val b2 = a2.prefix as String?
                PackageRecorder.instance.prepare()
                val absolutePath3 = file.absolutePath
                CoreRegistry.fepModule.value
                CoreRegistry.getOfflineFileUtil()
                val dir = OfflineFileUtil.getVersionDir(bid, "custom")
                val pkgDir = File(dir, "9999999999")
                var targetDir = pkgDir.absolutePath
                // A null or empty prefix installs directly into the fixed version directory.
                // Otherwise the prefix is added as a subdirectory, for example .../9999999999/p
                // for prefix "p".
                if (b2 != null && !b2.isEmpty()) {
                    targetDir = pkgDir.absolutePath + File.separator + b2
                }
                b = CoreRegistry.fepInstaller.value.install(absolutePath3, targetDir, linkedMapOf("bid" to bid, "zipPath" to absolutePath3, "baseVersion" to "custom", "fepVersion" to "9999999999", "prefix" to b2.toString()).let { m -> AppHelper.appendStackInfo(m, "FepPackageInstallModule-installCustom"); m })
                // The same fixed version string is recorded under the custom base version.
                // toLongOrNull keeps a parse failure from throwing and falls back to 0.
                CoreRegistry.getVersionRecorder().recordVersion("9999999999".toLongOrNull() ?: 0L, bid, "custom")
                if (!b) {
                    file.delete()
                    throw MetadataReader("unzip file $file failed.")
                }
            }
            // Both branches update record.ini in the directory AppHelper returns for this
            // resource.
            val targetDir = AppHelper.getResourceDir(bid, a2)
            val pkgDir = File(targetDir, "record.ini")
            val absolutePath4 = ArrayList<String?>()
            val files = AppHelper.readRecordFile(bid, a2)
            if (files != null) absolutePath4.addAll(files)
            // The new list is the existing record entries plus the last path segment of the report
            // url. For example, existing [a.zip] and a url ending in b.zip write "a.zip\nb.zip\n".
            absolutePath4.add(AppHelper.getLastPathSegment(a2.url as String))
            val sb = StringBuilder()
            for (s in absolutePath4) { sb.append(s); sb.append('\n') }
            try {
                // A write failure is only logged, so the install still counts as successful.
                FileUtil.writeString(pkgDir, sb.toString(), false)
            } catch (e2: IOException) {
                Log.e("GameResourceFileUtils", "", e2)
            }
            file.delete()
        }
    }
}
