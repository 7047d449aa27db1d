/*
 * Holds stateless helpers in one companion object: tracking-URL parameter building, script
 * injection into a web view, status bar styling, JSON copying and merging, and small checks. In
 * `buildParamValues`, each URL from a `ParamSource` config goes through `appendCommonParams`,
 * which merges device, screen and network fields with values read from `params` via `paramSpecs`
 * and `optTyped`, then `ReportType.encode`. `updateEnhanceJs` loads the file found by
 * `getSdkIndexPath` into the shared `enhanceJs`, which `injectEnhanceJs` reads later. State in
 * `enhanceJs`, `ScreenInfo` and `BaseQuery` is shared without locking; only `triggerUpdate`
 * synchronizes.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.context.AppContextHolder
import paylog.PayLog
import app.core.CheckPolicy
import app.device.BaseQuery
import app.dialog2.AspectUtils
import app.display.DisplayMetricsHolder
import app.oaid.OaidInfo
import observers.ObserverHub
import app.param.ParamSource
import app.pay.PayTask2
import app.push.core.ThreadPoolManager
import app.runtime.AppRuntime
import appstate.AppState
import app.task.WarmupTask
import app.text.StringUtils
import app.util2.AppHelper
import webview.WebViewWrapper
import app.worker3.WorkerTask
import com.normelix.common.file.FileUtil
import com.normelix.mk.business.base.ui.MKWebView
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/**
 * Its only abstract member is `msg`, and every helper sits in the companion, so callers use the
 * helpers without an instance.
 */
public abstract class PayCommonUtils {

    /**
     * Members here behave as static members of the class; the fields below are process-wide and
     * shared by all callers.
     */
    companion object {
        // Each entry: JSON key, query parameter name, expected value type
        val paramSpecs = arrayOf(
            Triple("aid", "aid", String::class.java),
            Triple("google_aid", "google_aid", String::class.java),
            Triple("carrier", "carrier", String::class.java),
            Triple("mcc_mnc", "mcc_mnc", String::class.java),
            Triple("sim_region", "sim_region", String::class.java),
            Triple("device_id", "device_id", String::class.java),
            Triple("install_id", "iid", String::class.java),
            Triple("clientudid", "clientudid", String::class.java),
            Triple("app_name", "app_name", String::class.java),
            Triple("app_version", "version_name", String::class.java),
            Triple("version_code", "version_code", Int::class.javaObjectType),
            Triple("manifest_version_code", "manifest_version_code", Int::class.javaObjectType),
            Triple("update_version_code", "update_version_code", Int::class.javaObjectType),
            Triple("sdk_version_code", "sdk_version_code", Int::class.javaObjectType)
        )

        /**
         * Holds the class lock for the whole body, so concurrent callers resolve and report one at
         * a time. It returns silently if `context`, `config` or `fileName` is null; `extra` may be
         * null.
         */
        fun triggerUpdate(context: Context?, config: stat.StatContext.Recorder?, fileName: String?, extra: String?) {
            synchronized(PayCommonUtils::class.java) {
                if (context == null || config == null || fileName == null) {
                    return
                }
                // The report below runs only when this resolved name is non-empty, but the worker
                // thread further down is started with it either way.
                val serviceName = config.resolve(fileName)
                if (!TextUtils.isEmpty(serviceName)) {
                    ReportType.report(context, serviceName, extra)
                }
                // A new thread is started on every call; the lock is released once `start`
                // returns, without waiting for the task.
                Thread(WorkerTask(1, serviceName, context)).start()
            }
        }

        /**
         * Returns true only when `bindService` gives a non-null result, and in that case it marks
         * the name as subscribed first. Any throwable is dumped and turned into false.
         */
        fun trySubscribe(context: Context?, serviceName: String?): Boolean {
            PayLog.flushPendingLogs("mspl", "stat sub $serviceName")
            // The runtime mode depends on app visibility: 3 when in the foreground, 4 when
            // `AppState.isInBackground` is true.
            val runtime = if (!AppState.isInBackground) AppRuntime(3) else AppRuntime(4)
            try {
                if (runtime.bindService(null, context, serviceName) != null) {
                    ReportType.markSubscribed(context, serviceName)
                    return true
                }
            } catch (e: Throwable) {
                SdkUtils.dumpStackTrace(e)
            }
            return false
        }

        /**
         * Checks run in order: finishing activity, window manager, default display. Each failed
         * check logs and returns, so `task` never runs. `task` runs only after
         * `startActivityForResult` returns normally, and any exception is logged instead of
         * thrown.
         */
        fun startActivityForResultSafely(activity: MelreVanEntranceActivity, intent: Intent, requestCode: Int, task: PayTask2?, logger: (String) -> Any?, callback: com.ss.android.melrevan.base.ResultForwarder?) {
            try {
                if (activity.isFinishing) {
                    logger.invoke("activity is finishing")
                    return
                }
                val windowManager = activity.windowManager
                if (windowManager == null) {
                    logger.invoke("window manager is null")
                    return
                }
                val display = windowManager.defaultDisplay
                if (display == null) {
                    logger.invoke("window manager is null")
                    return
                }
                activity.startActivityForResult(intent, requestCode)
                task?.invoke()
            } catch (e: Exception) {
                // Falls back to a fixed text because `Exception.message` may be null.
                logger.invoke(e.message ?: "start activity for result failed")
            }
        }

        /**
         * The wrapper is cast to `MKWebView` with no check, so it must be that type. Nothing is
         * injected when the view is destroyed or `AspectUtils` is disabled.
         */
        fun injectEnhanceJs(webview: WebViewWrapper?, description: String) {
            if (webview == null) return
            val view = webview as MKWebView
            if (view.isDestroyed || !AspectUtils.isEnabled()) {
                return
            }
            var script: String
            // An empty cache means no script has been loaded yet. Each call in that state
            // schedules another `WarmupTask` on pool 1 and injects the built-in script.
            if (TextUtils.isEmpty(enhanceJs)) {
                Log.d("EnhanceInjectorUtils", "use default")
                ThreadPoolManager.execute(1, WarmupTask(2))
                // The built-in script wraps `console.error`. It prefixes "[CL]" to a string first
                // argument that lacks it, and it drops calls whose first argument is missing or
                // not a string.
                script = "javascript:console.error=(function(func){return function(){var args=[].slice.call(arguments);if(!args||!args[0]||typeof(args[0])!=\"string\"){return}try{if(args[0].indexOf(\"[CL]\")===-1){args[0]=\"[CL]\"+args[0]}func.apply(console,args)}catch(err){console.error(\"[CL]console.error注入有问题，可忽略\")}}})(console.error);"
            } else {
                Log.d("EnhanceInjectorUtils", "use cache")
                // The cached text is stored without a scheme, so it gets "javascript:" here; that
                // prefix makes `loadUrl` run it as script.
                script = "javascript:$enhanceJs"
            }
            Log.d("EnhanceInjectorUtils", "inject enhance js in $description")
            view.loadUrl(script)
        }

        /**
         * Returns the absolute path of the first file whose name merely contains "index.js", so
         * for example "index.js.map" would also match. `listFiles` order is not defined. The
         * result is null when the info or config is missing or nothing matches. A null listing
         * makes `files!!` throw, which the catch turns into null.
         */
        fun getSdkIndexPath(): String? {
            try {
                app.pay.SyncListener.instance.refresh()
                val info = ObserverHub.checkBid("1000597", null, null, CheckPolicy.LOCAL_ONLY)
                if (info == null) return null
                val root = info.getDirectory()
                val config = info.getConfig()
                if (config == null) return null
                // The directory is root, separator, then the config URL; for example, root
                // "/data/x" and url "sdk" give "/data/x/sdk".
                val files = File(root + File.separator + config.url).listFiles()
                for (f in files!!) {
                    if (f.name.contains("index.js")) {
                        val path = f.absolutePath
                        Log.i("EnhanceInjectorUtils", "getSdkPath=$path")
                        return path
                    }
                }
            } catch (e: Exception) {
                Log.e("EnhanceInjectorUtils", e.toString())
            }
            return null
        }

        @JvmStatic
        fun updateEnhanceJs() {
            try {
                val path = getSdkIndexPath()
                if (!TextUtils.isEmpty(path)) {
                    val file = File(path!!)
                    if (file.exists()) {
                        val text = FileUtil.readText(file)
                        // A file that reads as empty keeps the previous script instead of clearing
                        // the cache. A missing file leaves it untouched as well.
                        enhanceJs = if (TextUtils.isEmpty(text)) enhanceJs else text
                        Log.d("EnhanceInjectorUtils", "update enhance js --> $enhanceJs")
                    }
                }
            } catch (e: Exception) {
                Log.e("EnhanceInjectorUtils", "", e)
            }
        }

        /**
         * Accepts 13 to 128 characters inclusive, each a hex digit of either case or '-'. A null
         * value counts as length 0 and fails. For example, "0123456789abc" (13 chars) passes, a
         * 12-char value fails, and any 'g' fails.
         */
        fun isHexIdentifier(value: String?): Boolean {
            val length = value?.length ?: 0
            if (length < 13 || length > 128) return false
            for (i in 0 until length) {
                val c = value!![i]
                if ((c !in '0'..'9') && (c !in 'a'..'f') && (c !in 'A'..'F') && c != '-') {
                    return false
                }
            }
            return true
        }

        /**
         * False for null, empty, "unknown" or "null" (any case), and for a string of only '0'.
         * True as soon as any other character appears: "000" gives false, while "0001" and "-"
         * give true.
         */
        fun isNotAllZeros(value: String?): Boolean {
            if (TextUtils.isEmpty(value)) return false
            if ("unknown".equals(value, ignoreCase = true)) return false
            if ("Null".equals(value, ignoreCase = true)) return false
            for (i in value!!.indices) {
                if (value[i] != '0') {
                    return true
                }
            }
            return false
        }

        /**
         * A null input makes `!!` throw inside the try, so the caller gets an empty array rather
         * than an exception. 8192 is only the buffer's initial capacity.
         */
        fun toUtf8Bytes(value: String?): ByteArray {
            val out = ByteArrayOutputStream(8192)
            try {
                out.write(value!!.toByteArray(charset("UTF-8")))
            } catch (ignored: Throwable) {
            }
            return out.toByteArray()
        }

        /**
         * A null value removes the key instead of storing a JSON null. `target` must be non-null,
         * or `!!` throws.
         */
        fun putBooleanOrRemove(target: JSONObject?, key: String, value: Boolean?) {
            if (value == null) {
                target!!.remove(key)
                return
            }
            target!!.put(key, value)
        }

        fun hideKeyboard(activity: Activity) {
            // The input method service comes from the app-wide context, not from the activity;
            // only the token of the currently focused view is used.
            val imm = AppContextHolder.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            val focused = activity.currentFocus
            // Nothing happens when no view has focus, because there is no window token to hide
            // from.
            if (focused != null) {
                imm.hideSoftInputFromWindow(focused.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        fun getDisplayMetrics2(): DisplayMetrics {
            // These are application-level metrics, which can differ from the metrics `dipToPx`
            // reads from `DisplayMetricsHolder`.
            return AppContextHolder.context
                .resources.displayMetrics
        }

        fun dipToPx(dip: Float): Int {
            val metrics = DisplayMetricsHolder.getDisplayMetrics()
            // `toInt` truncates toward zero: 1.5dp at density 2.75 gives 4.125, which becomes 4.
            return (dip * metrics.density).toInt()
        }

        fun openAndTruncate(path: String): RandomAccessFile {
            // Mode "rw" creates the file if it is absent, and `setLength(0)` discards any existing
            // content. The caller owns the returned handle and must close it.
            val file = RandomAccessFile(path, "rw")
            file.setLength(0L)
            return file
        }

        fun notImplemented(buffer: ByteBuffer?, bufferInfo: MediaCodec.BufferInfo) {
            throw NotImplementedError("An operation is not implemented.")
        }

        /**
         * Empty means nothing has been loaded. `updateEnhanceJs` writes this field and
         * `injectEnhanceJs` reads it, with no synchronization between them.
         */
        var enhanceJs = ""

        /**
         * Does nothing when `bar` is null. With `darkText` true, the bar is padded down by the
         * status bar height so its content sits below the bar; otherwise the padding is cleared.
         * The flag, vendor dark-icon and color steps that follow run whatever `darkText` is.
         */
        fun applyStatusBarStyle(activity: com.ss.android.melrevan.activity.MelreVanBaseActivity, bar: View?, darkText: Boolean) {
            val holder = bar
            if (holder != null) {
                if (darkText) {
                    holder.setPadding(
                        0,
                        getStatusBarHeight(activity),
                        0,
                        0
                    )
                } else {
                    holder.setPadding(0, 0, 0, 0)
                }

                if (activity.window.decorView != null) {

                    val decorView: View? = activity.window.decorView

                    // Layout fullscreen plus light status bar
                    if (decorView != null) {
                        val visibility = decorView.systemUiVisibility
                        // The mask is ORed in only when some of its bits are missing, which avoids
                        // a redundant visibility write; other existing flags are preserved.
                        if ((visibility and 9216) != 9216) {
                            decorView.systemUiVisibility = visibility or 9216
                        }
                    }
                    // MIUI: dark status bar icons
                    try {
                        val window: Window? = activity.window
                        if (window != null) {
                            // The vendor class lookup runs at most once per process. `miuiChecked`
                            // is set even if the lookup throws, so a failed check stays cached as
                            // whatever `isMiui` already held.
                            if (!BaseQuery.miuiChecked) {
                                try {
                                    BaseQuery.isMiui = Class.forName("miui.os.Build").name.length > 0
                                } catch (ignored: Exception) {
                                }
                                BaseQuery.miuiChecked = true
                            }
                            if (BaseQuery.isMiui) {
                                val windowClass = window.javaClass
                                // Every reflective step can throw on devices lacking these
                                // members; the outer catch swallows any such failure.
                                val miuiParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                                val flags = miuiParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiParams)
                                val setExtraFlags = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                                val windowObj = activity.window
                                // Passing the flag as both value and mask sets just that bit and
                                // leaves other extra flags untouched.
                                setExtraFlags.invoke(windowObj, flags, flags)
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                    // Flyme: dark status bar icons
                    val display = Build.DISPLAY
                    // Detection matches either "Flyme" in `Build.DISPLAY` or a `Build.USER` equal
                    // to "flyme".
                    val isFlyme = (!TextUtils.isEmpty(display) && StringUtils.contains(display, "Flyme", false)) ||
                            "flyme" == Build.USER
                    if (isFlyme) {
                        try {
                            val attributes = activity.window.attributes
                            val darkIconField = WindowManager.LayoutParams::class.java
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                            val meizuFlagsField = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                            darkIconField.isAccessible = true
                            meizuFlagsField.isAccessible = true
                            // The vendor flag is ORed into the existing private flags. Reassigning
                            // `attributes` on the next line is what makes the window apply the
                            // changed copy.
                            meizuFlagsField.setInt(attributes, darkIconField.getInt(null) or meizuFlagsField.getInt(attributes))
                            activity.window.attributes = attributes
                        } catch (ignored: Throwable) {
                        }
                    }
                }

                val statusWindow: Window? = activity.window
                // Sets a transparent status bar, writing only when the color is not already 0.
                if (statusWindow != null && statusWindow.statusBarColor != 0) {
                    statusWindow.statusBarColor = 0
                }
            }
        }

        var cachedScale: Float? = null

        /**
         * `secureKeys` is used when `justFetchData` is true, `keys` otherwise; the cast throws if
         * that field is not an `Array<String>`. Output keeps the input order and length, and each
         * entry is a URL with common parameters appended and then encoded with
         * `ReportType.defaultFlag`.
         */
        fun buildParamValues(key: ParamSource, params: JSONObject?, justFetchData: Boolean): Array<String?> {
            val config = key.config()
            val encodedParam = (if (justFetchData) config.secureKeys else config.keys) as Array<String>
            val size = encodedParam.size
            val values = arrayOfNulls<String>(size)
            for (i in 0 until size) {
                val current = encodedParam[i]
                values[i] = appendCommonParams(key.context, params, current)
                values[i] = ReportType.encode(values[i], ReportType.defaultFlag)
            }
            return values
        }

        /**
         * Returns `url` unchanged when `context` is null or `url` is empty. Otherwise `params`
         * must be non-null, since `optTyped` applies `!!` to it. Gathered values sit in a
         * `HashMap`, so the order of appended parameters is not fixed.
         */
        fun appendCommonParams(context: Context?, params: JSONObject?, url: String?): String? {
            var url = url
            var returnValue = url
            if (context != null && !TextUtils.isEmpty(url)) {
                var uri = Uri.parse(url)
                val queryParameterNames: Set<String>
                val builder: Uri.Builder
                val queryParameters = HashMap<String, String?>()
                queryParameterNames = uri.queryParameterNames
                builder = uri.buildUpon()
                // Current epoch milliseconds, so this value differs on every call.
                queryParameters["_rticket"] = System.currentTimeMillis().toString()
                queryParameters["device_platform"] = "android"
                queryParameters["ssmix"] = "a"
                val cachedResolution = ScreenInfo.resolution
                // The resolution is cached in `ScreenInfo` as width*height, for example
                // "1080*2340". If either size is 0, nothing is cached and the next call tries
                // again.
                if (cachedResolution == null || cachedResolution.isEmpty()) {
                    val width = context.resources.displayMetrics?.widthPixels ?: 0
                    val height = context.resources.displayMetrics?.heightPixels ?: 0
                    if (width > 0 && height > 0) {
                        ScreenInfo.resolution = width.toString() + "*" + height
                    }
                }
                val screenResolution = ScreenInfo.resolution
                if (!TextUtils.isEmpty(screenResolution)) {
                    queryParameters["resolution"] = screenResolution
                }
                // A value of -1 marks the density as unread. After the first read it is cached,
                // and it is sent only when positive.
                if (ScreenInfo.dpi == -1) {
                    ScreenInfo.dpi = context.applicationContext.resources.displayMetrics.densityDpi
                }
                val dpi = ScreenInfo.dpi
                if (dpi > 0) {
                    queryParameters["dpi"] = dpi.toString()
                }
                queryParameters["device_type"] = Build.MODEL
                queryParameters["device_brand"] = Build.BRAND
                queryParameters["language"] = context.resources.configuration.locale.language
                queryParameters["os_api"] = Build.VERSION.SDK_INT.toString()
                queryParameters["os_version"] = Build.VERSION.RELEASE
                // The network type name is omitted when it resolves to empty.
                val ac = SdkUtils.networkTypeName(SdkUtils.getNetworkType2(context))
                if (!TextUtils.isEmpty(ac)) {
                    queryParameters["ac"] = ac
                }

                // Entries that are absent or of another type are skipped. For example,
                // `version_code` stored as an Integer is sent as a string, but a string "100"
                // fails the Integer cast and is dropped. The `install_id` key is sent as "iid".
                for (i in paramSpecs.indices) {
                    val spec = paramSpecs[i]
                    val value = optTyped(params, spec.first as String, null, spec.third as Class<*>) ?: continue
                    queryParameters[spec.second as String] = value.toString()
                }
                // `tweaked_channel` takes priority; plain `channel` is used only when it is empty.
                var channel = optTyped(params, "tweaked_channel", "", String::class.java) as String?
                if (TextUtils.isEmpty(channel)) {
                    channel = optTyped(params, "channel", "", String::class.java) as String?
                }
                if (!TextUtils.isEmpty(channel)) {
                    queryParameters["channel"] = channel
                }
                val cdid = optTyped(params, "cdid", null, String::class.java) as String?
                if (!TextUtils.isEmpty(cdid)) {
                    queryParameters["cdid"] = cdid
                }
                val mc = optTyped(params, "mc", null, String::class.java) as String?
                val udid = optTyped(params, "udid", null, String::class.java) as String?
                if (!TextUtils.isEmpty(mc)) {
                    queryParameters["mac_address"] = mc
                }
                // Unlike the other fields, `udid` is sent as "uuid" only when it passes
                // `isNotAllZeros`, so "0000" or "unknown" are left out.
                if (isNotAllZeros(udid)) {
                    queryParameters["uuid"] = udid
                }
                val buildSerial = optTyped(params, "build_serial", null, String::class.java) as String?
                if (!TextUtils.isEmpty(buildSerial)) {
                    queryParameters["build_serial"] = buildSerial
                }
                val openUdid = optTyped(params, "openudid", null, String::class.java) as String?
                if (!TextUtils.isEmpty(openUdid)) {
                    queryParameters["openudid"] = openUdid
                }
                val oaid = optTyped(params, "oaid", null, JSONObject::class.java) as JSONObject?
                val oaidStatus = OaidInfo.status
                // `oaid` is a nested object whose "id" string is sent; a non-object value fails
                // the cast in `optTyped` and yields null.
                val oaidValue = if (oaid != null) oaid.optString("id", null) else null
                if (!TextUtils.isEmpty(oaidValue)) {
                    queryParameters["oaid"] = oaidValue
                }

                // Parameters already present in the URL are not overridden
                for (entry in queryParameters.entries) {
                    val key = entry.key
                    val value = entry.value
                    // Names already in the URL keep their values, and empty values are skipped. A
                    // URL with "?aid=1" plus params holding aid "2" still sends aid=1.
                    if (queryParameterNames.contains(key) || TextUtils.isEmpty(value)) continue
                    builder.appendQueryParameter(key, entry.value)
                }
                uri = builder.build()
                url = uri.toString()
                returnValue = url
            }
            return returnValue
        }

        fun mapToJson(map: Map<*, *>?): JSONObject {
            return try {
                // Any failure building the object returns an empty `JSONObject` instead of
                // throwing.
                JSONObject(map)
            } catch (ignored: Exception) {
                JSONObject()
            }
        }

        @JvmStatic
        fun equalsOrBothEmpty(a: String?, b: String?): Boolean {
            // Null and "" count as equal here. Otherwise it is a plain equality test, so "a" with
            // "a" is true and "a" with null is false.
            if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
                return true
            }
            return a != null && a == b
        }

        fun getStatusBarHeight(activity: Activity?): Int {
            // `activity` must be non-null, or `!!` throws. The dimension comes back in pixels as a
            // float and is truncated.
            val res = activity!!.resources
            if (res != null) {
                var height = 0f
                try {
                    val statusIdentifier = res.getIdentifier("status_bar_height", "dimen", "android")
                    // An unknown identifier resolves to 0, and `getDimension` then throws; that
                    // path returns 0 after printing the trace.
                    height = res.getDimension(statusIdentifier)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                    return 0
                }
                val statusBarHeight = height.toInt()
                if (statusBarHeight >= 0) {
                    return statusBarHeight
                }
            }
            return 0
        }

        // Returns the value cast to the given type, or the fallback if missing or of another type
        fun optTyped(params: JSONObject?, key: String?, fallback: String?, cls: Class<*>): Any? {
            // `params` must be non-null. A missing key, a JSON null, or a value of another class
            // all end in `fallback`, because a failed `cast` is caught and nulled. `fallback` is a
            // `String?` even when `cls` is a number type.
            var value = params!!.opt(key)
            if (value != null) {
                try {
                    value = cls.cast(value)
                } catch (ignored: Throwable) {
                    value = null
                }
            }
            if (value != null) {
                return value
            }
            return fallback
        }

        /**
         * Returns null for null input. Otherwise it makes a shallow copy and, when the nested
         * "oaid" object has a non-empty "id", replaces the object with that string. For example,
         * {"oaid":{"id":"x"}} becomes {"oaid":"x"}, and the copy is returned unchanged if there is
         * no such id.
         */
        fun copyParamsWithOaid(params: JSONObject?): JSONObject? {
            var oaid: String? = null
            if (params != null) {
                val jsonObject = JSONObject()
                copyJson(jsonObject, params)
                try {
                    val oaidObject = jsonObject.optJSONObject("oaid")
                    val oaidStatus = OaidInfo.status
                    oaid = oaidObject?.optString("id", null)
                    if (!TextUtils.isEmpty(oaid)) {
                        jsonObject.put("oaid", oaid)
                    }
                } catch (ignored: Exception) {
                    return jsonObject
                }
                return jsonObject
            }
            return null
        }

        /**
         * This is a shallow copy: nested objects and arrays are shared with `source`. `target`
         * must be non-null. A `JSONException` stops the loop, and keys already copied stay in
         * `target`.
         */
        fun copyJson(target: JSONObject?, source: JSONObject) {
            try {
                val keys = source.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    target!!.put(key, source.opt(key))
                }
            } catch (ignored: JSONException) {
            }
        }

        /**
         * Keys from `json2` overwrite equal keys from `json1`, and null inputs are skipped. On a
         * `JSONException` the partly filled result is returned, so the return value is never null.
         */
        fun mergeJson(json1: JSONObject?, json2: JSONObject?): JSONObject? {
            val result = JSONObject()
            try {
                for (json in arrayOf(json1, json2)) {
                    val keys: Iterator<*>
                    if (json != null) {
                        keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next().toString()
                            result.put(key, json.get(key))
                        }
                    }
                }
                return result
            } catch (e: JSONException) {
                SdkUtils.dumpStackTrace(e)
                return result
            }
        }

        fun castOrThrow(left: KClass<*>, value: Any?) {
            // A null `value` fails `isInstance` for every class, so null always throws here.
            if (!left.isInstance(value)) {
                throw ClassCastException("Value cannot be cast to " + left.qualifiedName)
            }
        }

        fun endTransactionSafely(db: SQLiteDatabase?) {
            if (db != null) {
                try {
                    // Any throwable from `endTransaction` is discarded, including the one raised
                    // when no transaction is open.
                    db.endTransaction()
                } catch (ignored: Throwable) {
                }
            }
        }

        // On failure the completion is resumed with the error before it is rethrown
        fun startCoroutine(block: Function2<*, *, *>?, receiver: Continuation<Any?>, completion: Continuation<Any?>) {
            try {
                // The coroutine is built from `block` with `receiver` and `completion`, then
                // passed through interception so it resumes on whatever dispatcher the context
                // supplies.
                val intercepted = AppHelper.getIntercepted(
                    AppHelper.createCoroutine(receiver, completion, block as suspend Continuation<*>.() -> Any?) as Continuation<Any>)
                // Resuming with `Unit` starts the coroutine body; its later result or error goes
                // to `completion`.
                intercepted.resumeWith(Result.success(Unit))
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }
    }

    /**
     * The only abstract member; each concrete subclass must provide this text.
     */
    abstract val msg: String
}
