/*
 * Groups static helpers used by the auth and statistics code: null-checked list copying and
 * freezing, plus and minus on coroutine contexts built from one element, statistic recording
 * through a StatContext's recorder, choosing a carrier auth provider from config and the detected
 * operator, a lazily cached safe-browsing whitelist applied to WebSettings, and decoding a Base64
 * image into a density-scaled drawable. The object keeps shared mutable state in operatorName,
 * cachedType, authClient and whiteListCache. getSystemWhiteList fills whiteListCache on its first
 * call, and enableSafeBrowsingWhitelist reads the list through it. The stash and persist methods
 * are synchronized on the object, so concurrent statistic writes run one at a time.
 */
package app.util

import pag.texture.CallbackHolder
import common.StringUtils
import appstate.AppState
import executor.TaskExecutor
import codec.Base64Util
import stat.StatContext
import cmcc.CmccAuth
import unicom.UnicomAuth
import telecom.auth.TelecomAuthLogin
import app.auth.AuthConfig
import app.auth.BaseAuthProvider
import app.bitmap.CommonUtils
import app.device.SystemInfo
import app.task.DispatchRunnable
import app.util3.AppSdkHelper
import paylog.EventLog
import paylog.PayLog as UriUtilCompat
import lists.ImmutableList
import lists.UnmodifiableList
import com.squareup.wire.ProtoAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.Collections

/**
 * 认证、埋点通用工具集合
 */
object authUtil {

    /**检查 list 中无 null 元素，否则抛 NPE*/
    @JvmStatic
    fun checkNoNullElements(list: List<*>?) {
        // A null list fails at once with the message list == null; an empty list passes without
        // entering the loop.
        if (list == null) {
            throw NullPointerException("list == null")
        }
        val size = list.size
        // Each position is checked by index, so for [a, null] the exception message is built by
        // StringUtils.surround from index 1 and the two fixed fragments.
        for (i in 0 until size) {
            if (list[i] == null) {
                throw NullPointerException(StringUtils.surround(i, "Element at index ", " is null"))
            }
        }
    }

    /**复制 list；空列表或不可变列表则包装返回*/
    @JvmStatic
    fun immutableCopy(name: String, list: List<*>?): java.util.AbstractList<*> {
        // The name argument only labels the exception; for example, name items gives items ==
        // null.
        if (list == null) {
            throw NullPointerException("$name == null")
        }
        // The reference comparison is against the shared empty list. Any other list that is not an
        // ImmutableList is copied into a fresh ArrayList, so later changes to the caller's list
        // don't show through. The empty singleton and ImmutableList instances are only wrapped in
        // UnmodifiableList.
        return if (list !== Collections.EMPTY_LIST && list !is ImmutableList<*>) {
            java.util.ArrayList(list)
        } else {
            UnmodifiableList(list)
        }
    }

    /**转为不可变列表（已是不可变则直接返回）*/
    @JvmStatic
    fun toImmutableList(name: String, items: List<*>?): List<*> {
        if (items == null) {
            throw NullPointerException("$name == null")
        }
        // Looks through an UnmodifiableList to its backingList, so the checks below apply to the
        // list it wraps rather than the wrapper.
        val list = if (items is UnmodifiableList<*>) (items as UnmodifiableList<*>).backingList else items
        // The empty singleton and ImmutableList are returned as they are, without a copy or a null
        // scan.
        if (list === Collections.EMPTY_LIST || list is ImmutableList<*>) {
            return list
        }
        // The list is copied first and the copy is then scanned, so every element must be
        // non-null; [a, null] with name tags throws IllegalArgumentException tags.contains(null).
        val copy = ImmutableList(list)
        if (copy.contains(null)) {
            throw IllegalArgumentException("$name.contains(null)")
        }
        return copy
    }

    /**安全 equals 比较*/
    @JvmStatic
    fun equalsNullSafe(a: Any?, b: Any?): Boolean {
        // Returns true when both refer to the same object, including both null. Otherwise a
        // non-null a decides through its equals, and a null a with a non-null b gives false.
        return a === b || a?.equals(b) == true
    }

    /**对 list 中每个元素执行 redact*/
    @JvmStatic
    fun <T> redactElements(list: MutableList<T>, adapter: ProtoAdapter<T>) {
        // The size is read once and each slot is replaced in place by the adapter's redacted
        // value, so the list must be mutable and must keep its size during the loop.
        val size = list.size
        for (i in 0 until size) {
            list[i] = adapter.redact(list[i])
        }
    }

    /**key 相同时返回空 context，否则返回 element 本身*/
    @JvmStatic
    fun minusContextKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        // Removing a key from a single element: a matching key leaves nothing, and any other key
        // leaves the element unchanged.
        return if (element.key == key) EmptyCoroutineContext else element
    }

    /**合并 element 与 context*/
    @JvmStatic
    fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        // When context is empty, the element is returned alone without folding.
        if (context === EmptyCoroutineContext) {
            return element
        }
        // Otherwise the standard CoroutineContext plus combines them; when both hold the same key,
        // the entry from context wins because it is the right-hand operand.
        return element + context
    }

    // ==================== 埋点工具 ====================

    @JvmStatic
    @Synchronized
    fun stashStatistic(context: Context?, statContext: StatContext?, eventName: String, eventValue: String?) {
        // A missing context or statContext drops the event silently, before any log flush.
        if (context == null || statContext == null) return
        // Pending logs are flushed under tag mspl at the start and again at the end, bracketing
        // whichever branch runs.
        UriUtilCompat.flushPendingLogs("mspl", "StatisticManager stash start")
        if (AppState.getInstance().isAsyncEnabled()) {
            // With async enabled, the save is handed to TaskExecutor as a DispatchRunnable with
            // the literal 2, so the save may still be pending when the finish flush runs.
            TaskExecutor.execute(DispatchRunnable(eventValue, context, statContext, eventName, 2))
        } else {
            try {
                // On the synchronous path the report for eventName is built from the recorder and
                // saved with eventValue; any Throwable is only dumped to the log and never reaches
                // the caller.
                StatisticStore.save(context, statContext.recorder.buildReport(eventName), eventValue)
            } catch (e: Throwable) {
                SdkUtils.dumpStackTrace(e)
            }
        }
        UriUtilCompat.flushPendingLogs("mspl", "StatisticManager stash finish")
    }

    /**
     * Records message under the fixed key biz; a null statContext makes this a no-op, as in the
     * other log methods here.
     */
    @JvmStatic
    fun logBiz(statContext: StatContext?, message: String) {
        if (statContext == null) return
        statContext.recorder.put("biz", message)
    }

    /**
     * Stores value and extra joined by a pipe, and a null extra becomes the text null; for
     * example, value ok with a null extra gives ok|null.
     */
    @JvmStatic
    fun logEvent(statContext: StatContext?, key: String, value: String, extra: String?) {
        if (statContext == null) return
        statContext.recorder.put(key, "$value|$extra")
    }

    /**
     * Records an error entry under source and errorCode, whose detail is the stack trace text that
     * EventLog.stackTraceOf gives for error.
     */
    @JvmStatic
    fun logError(statContext: StatContext?, source: String, errorCode: String, error: Throwable?) {
        if (statContext == null) return
        statContext.recorder.putError(source, errorCode, EventLog.stackTraceOf(error))
    }

    /**
     * Always files under biz, with value as the code and with detail and the stack trace text
     * joined by a colon and a space.
     */
    @JvmStatic
    fun logErrorDetail(statContext: StatContext?, value: String, error: Throwable?, detail: String?) {
        if (statContext == null) return
        statContext.recorder.putError("biz", value, StringUtils.join(detail, ": ", EventLog.stackTraceOf(error)))
    }

    /**
     * Only context is null-checked here; statContext's recorder is passed with the event to
     * PayCommonUtils.triggerUpdate while the object lock is held.
     */
    @JvmStatic
    @Synchronized
    fun persistStatistic(context: Context?, statContext: StatContext?, eventName: String, eventValue: String?) {
        if (context == null) return
        PayCommonUtils.triggerUpdate(context, statContext!!.recorder, eventName, eventValue)
    }

    /**
     * Writes through the recorder's putError, as logError does, passing key, value and extra as
     * given.
     */
    @JvmStatic
    fun logInfo(statContext: StatContext?, key: String, value: String, extra: String) {
        if (statContext == null) return
        statContext.recorder.putError(key, value, extra)
    }

    // ==================== 静态字段 ====================

    @JvmField
    var operatorName: String = ""

    // ==================== AuthFactory ====================

    @JvmField
    var cachedType = -1

    @JvmField
    var authClient: CallbackHolder? = null

    /**选择认证供应商（按运营商/证书顺序尝试）*/
    @JvmStatic
    fun selectAuthProvider(config: AuthConfig): BaseAuthProvider? {
        // 1. 尝试移动
        var result: BaseAuthProvider? = null
        // Step one runs only when both the mobile app id and key are set. A CmccAuth is
        // initialised and asked for the network type, and that result's operatortype picks the
        // provider.
        if (!android.text.TextUtils.isEmpty(config.mobileAppId) && !android.text.TextUtils.isEmpty(config.mobileAppKey)) {
            val mobile = CmccAuth()
            result = mobile
            mobile.init(config)
            val info = mobile.authHelper.getNetworkType(mobile.appContext)
            if (info != null) {
                val operator = info.optString("operatortype")
                // Operatortype 1 keeps the initialised CmccAuth, 3 switches to createTelecomAuth
                // and 2 to createUnicomAuth. Any other value clears the result so the later steps
                // run. For example, operatortype 2 returns a fresh UnicomAuth when the unicom id
                // and key are set; without them the result is null and the search falls through.
                if (!"1".equals(operator)) {
                    if ("3".equals(operator)) {
                        result = createTelecomAuth(config)
                    } else if ("2".equals(operator)) {
                        result = createUnicomAuth(config)
                    } else {
                        result = null
                    }
                }
            } else {
                // Missing network info also clears the result, which moves the search on to the
                // telecom step.
                result = null
            }
        }
        // A provider found in step one ends the search; the later steps run only when it yields
        // null.
        if (result != null) return result

        // 2. 尝试电信
        if (!android.text.TextUtils.isEmpty(config.telecomAppId) && !android.text.TextUtils.isEmpty(config.telecomAppKey)) {
            // Step two needs both the telecom app id and key; the TelecomAuthLogin is initialised
            // before the operator type is read from CtAuth.
            val telecom = TelecomAuthLogin()
            result = telecom
            telecom.init(config)
            val opType = cn.com.chinatelecom.account.api.CtAuth.getInstance().getOperatorType()
            // CM maps to a new mobile provider, CT keeps this initialised TelecomAuthLogin, and CU
            // maps to unicom. Any other value, including null, clears the result.
            if ("CM".equals(opType)) {
                result = createMobileAuth(config)
            } else if ("CT".equals(opType)) {
                result = telecom // 电信类型走自身
            } else if ("CU".equals(opType)) {
                result = createUnicomAuth(config)
            } else {
                result = null
            }
        }
        if (result != null) return result

        // 3. 根据 SIM 卡号前缀判断
        val tm = config.context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager?
        if (tm != null) {
            // Step three falls back to the SIM operator code and calls no init. Codes 46007 and
            // 46008 must match exactly, while the others match as prefixes. For example, 46001
            // gives createUnicomAuth, and a code that matches none leaves the result null.
            val simNumber = tm.getSimOperator()
            if (simNumber != null) {
                if (simNumber.startsWith("46000") || simNumber.startsWith("46002") || simNumber.equals("46007") || simNumber.equals("46008")) {
                    result = createMobileAuth(config)
                } else if (simNumber.startsWith("46001") || simNumber.startsWith("46006") || simNumber.startsWith("46009")) {
                    result = createUnicomAuth(config)
                } else if (simNumber.startsWith("46003") || simNumber.startsWith("46011") || simNumber.startsWith("46005")) {
                    result = createTelecomAuth(config)
                }
            }
        }
        // The result is null when no step finds a provider, or when the chosen factory lacks its
        // id and key.
        return result
    }

    /**创建移动认证供应商*/
    @JvmStatic
    fun createMobileAuth(config: AuthConfig): CmccAuth? {
        // Returns null unless both the mobile id and key are set; the returned CmccAuth has not
        // had init called here, unlike the one in step one.
        if (android.text.TextUtils.isEmpty(config.mobileAppId) || android.text.TextUtils.isEmpty(config.mobileAppKey)) return null
        SystemInfo.logInfo("AuthFactory", "\u79fb\u52a8")
        return CmccAuth()
    }

    /**创建联通认证供应商*/
    @JvmStatic
    fun createUnicomAuth(config: AuthConfig): UnicomAuth? {
        // Uses the same id-and-key guard for unicom; the new instance is returned with debugMode
        // off and enabled on.
        if (android.text.TextUtils.isEmpty(config.unicomAppId) || android.text.TextUtils.isEmpty(config.unicomAppKey)) return null
        SystemInfo.logInfo("AuthFactory", "\u8054\u901a")
        val auth = UnicomAuth()
        auth.debugMode = false
        auth.enabled = true
        return auth
    }

    /**创建电信认证供应商*/
    @JvmStatic
    fun createTelecomAuth(config: AuthConfig): TelecomAuthLogin? {
        // Uses the same guard for telecom; the TelecomAuthLogin is returned without an init call
        // here.
        if (android.text.TextUtils.isEmpty(config.telecomAppId) || android.text.TextUtils.isEmpty(config.telecomAppKey)) return null
        SystemInfo.logInfo("AuthFactory", "\u7535\u4fe1")
        return TelecomAuthLogin()
    }

    // ==================== 安全浏览白名单 ====================

    @JvmField
    var whiteListCache: java.util.ArrayList<String>? = null

    @JvmStatic
    fun getSystemWhiteList(): List<String> {
        // Once the cache exists it is returned as is, even when empty, so a missing service or a
        // failed parse is not retried while this object lives.
        if (whiteListCache != null) {
            return whiteListCache!!
        }
        // The empty list is stored before the lookup, so every exit path below returns a non-null
        // list.
        whiteListCache = java.util.ArrayList<String>()
        try {
            if (CommonUtils.uriService == null) {
                return whiteListCache!!
            }
            var whiteListJson: String? = null
            whiteListJson = CommonUtils.uriService?.getSafeBrowsingWhitelist()
            // Only a non-empty string replaces the cache with a new list, which is filled element
            // by element through optString.
            if (!android.text.TextUtils.isEmpty(whiteListJson)) {
                val jsonArray = org.json.JSONArray(whiteListJson)
                whiteListCache = java.util.ArrayList<String>()
                for (i in 0 until jsonArray.length()) {
                    whiteListCache!!.add(jsonArray.optString(i))
                }
            }
        } catch (e: Exception) {
            // A failure is logged, and the method returns whatever the cache holds at that point.
            AppSdkHelper.logError("SystemWhiteListUtils", e.message)
        }
        return whiteListCache!!
    }

    @JvmStatic
    fun enableSafeBrowsingWhitelist(settings: WebSettings?) {
        try {
            // The whitelist is applied only on API level 27 and above; older devices return
            // without changes.
            if (Build.VERSION.SDK_INT >= 27) {
                val whiteList = getSystemWhiteList()
                // An empty list leaves the settings untouched. Otherwise safe browsing is switched
                // on and the list is passed to WebView with a callback that ignores the result.
                if (whiteList != null && whiteList.size > 0) {
                    settings?.safeBrowsingEnabled = true
                    AppSdkHelper.logWarn("SystemWhiteListUtils", "whiteList :" + whiteList.toString())
                    WebView.setSafeBrowsingWhitelist(whiteList, object : ValueCallback<Boolean> {
                        override fun onReceiveValue(aBoolean: Boolean?) {}
                    })
                }
            }
        } catch (e: Throwable) {
            AppSdkHelper.logError("SystemWhiteListUtils", e.message)
        }
    }

    // ==================== BitmapUtils ====================

    @JvmStatic
    fun createDrawable(activity: Activity?, base64Str: String): BitmapDrawable? {
        // Declared outside the try so that both the success path and the failure path can close
        // it.
        var stream: java.io.ByteArrayInputStream? = null
        try {
            stream = java.io.ByteArrayInputStream(Base64Util.decode(base64Str))
            val options = android.graphics.BitmapFactory.Options()
            // The decoded image is treated as 480 dpi and scaled to the activity's screen density;
            // for example, on a 240 dpi screen a 96 px wide image decodes 48 px wide.
            options.inDensity = 480
            // A null activity or a null in the resources chain throws here, and the catch below
            // turns that into a null result.
            options.inTargetDensity = activity!!.getResources()!!.getDisplayMetrics()!!.densityDpi
            val bitmap = BitmapFactory.decodeStream(stream, null, options)
            val drawable = BitmapDrawable(activity.getResources(), bitmap)
            try { stream?.close() } catch (ignored: Throwable) {}
            return drawable
        } catch (e: Throwable) {
            try { stream?.close() } catch (ignored: Throwable) {}
            return null
        }
    }
}
