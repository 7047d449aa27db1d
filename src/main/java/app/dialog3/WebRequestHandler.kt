/*
 * Serves bridge commands whose meaning depends on the type fixed at construction, plus static
 * helpers for web requests made through a handler. Type TYPE_USER_INFO answers getUserInfo for
 * whitelisted pages, type 1 handles analyzeRecord, and every other type starts an HTTP request by
 * handing a ChannelMessageHandler to ThreadPoolManager. getCachedResponse looks up a response
 * stored in CacheStore for the web view's worker id. sendEncodedResult encodes a result string and
 * delivers it to a JavaScript callback. Both helpers take the handler explicitly and act through
 * its web view and insertCallback.
 */
package app.dialog3

import analyze.AnalyzeRegistry
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.bitmap.CommonUtils
import app.bridge.CacheEntryMap
import app.bridge.CacheStore
import app.bridge.MwcEngine
import app.bridge.Uptime
import app.bridge.WorkerLimiter
import app.push.core.ThreadPoolManager
import app.util3.AppSdkHelper
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.core.jsbridge.BridgeBase
import com.talvetra.quanquan.mk.MKConfigImpl
import mkservice.ServiceHolder
import org.json.JSONException
import org.json.JSONObject
import mk.MKUtils
import webview.WebViewWrapper

/**
 * The type picks which command set runCommand accepts for the handler's whole lifetime; widget
 * names are checked only for types 0 and 1.
 */
class WebRequestHandler(
    webView: WebViewWrapper,
    @JvmField val type: Int
) : BridgeBase(webView) {
    companion object {
        const val TYPE_USER_INFO = 0

        @JvmStatic
        fun getWebView(handler: WebRequestHandler): WebViewWrapper? {
            return handler.mkWebview
        }

        @JvmStatic
        fun getCachedResponse(handler: WebRequestHandler, uri: String?, reason: String?, paramSet: JSONObject?): String? {
            val mkWebview = handler.mkWebview
            var content: String? = null
            if (mkWebview != null && !(mkWebview as MKWebView).isDestroyed) {
                val workerId = mkWebview.webWorkerId ?: ""
                if (MwcEngine.enabled && !TextUtils.isEmpty(workerId)) {
                    var time = System.currentTimeMillis()
                    val cacheKey = CacheStore.buildKey(uri, reason, paramSet)
                    try {
                        // A lookup exception is printed and treated as a miss; an entry with any
                        // status other than 1 is logged but not returned.
                        val data = CacheStore.get(workerId, cacheKey)
                        if (data != null) {
                            val code = data.status
                            if (code == 1) {
                                //命中容器缓存
                                content = data.data
                            }
                            MwcEngine.logVerbose(
                                "MWCEngine", workerId,
                                "[MK请求命中容器缓存]request:hit:cache: @url=%s, @status=%d, @ts=%d %s",
                                uri, code, Uptime.elapsedMillis(), "[STYLE:006929,d5f0db,aee3ba]"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // time becomes the lookup duration in milliseconds, logged together with
                    // whatever content was found.
                    time = System.currentTimeMillis() - time
                    MwcEngine.logDebug(
                        "MWCEngine",workerId,"check webResource cache cast: %d, data: %s", time, content
                    )
                    // 能否从弱缓存中匹配url
                    if (content == null && WorkerLimiter.isLimitReached() && CacheStore.cache != null && !TextUtils.isEmpty(workerId)) {
                        val str = CacheStore.cache?.get(workerId) as CacheEntryMap?
                        if (str != null) {
                            if (!TextUtils.isEmpty(uri)) {
                                var newKey: String? = null
                                for (key in str.keys) {
                                    if (!TextUtils.isEmpty(key) && key.indexOf(uri!!) > 0) {
                                        newKey = key
                                        break
                                    }
                                }
                                if (newKey != null) {
                                    MwcEngine.logVerbose(
                                        "MWCEngine", workerId,
                                        "[MK请求没有命中容器缓存]request:no:hit:cache: @url=%s, @key=%s, @ts=%d %s",
                                        uri, cacheKey, Uptime.elapsedMillis(), "[STYLE:fc0006,feedec,fdcccd]"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            return content
        }

        /**
         * Nothing is sent, not even an empty callback, when bridgeResult is null or empty.
         * Otherwise the text goes through a JSON round trip when it parses. It is then either
         * URI-encoded with backslashes kept literal (flag false) or Base64-encoded (flag true),
         * and a null callback name becomes an empty one.
         */
        @JvmStatic
        fun sendEncodedResult(handler: WebRequestHandler, bridgeResult: String?, callback: String?, flag: Boolean) {
            val currentHandler = handler
            var data: String? = bridgeResult
            if (!TextUtils.isEmpty(bridgeResult)) {
                var content = ""
                try {
                    // Valid JSON is rewritten in JSONObject's own formatting; text that is not a
                    // JSON object is kept unchanged.
                    val jsonObject = JSONObject(data)
                    data = jsonObject.toString()
                } catch (ex: Exception) {
                    // ignore the parse json error
                }
                try {
                    if (!flag) {
                        var newData = if (data != null) data else ""
                        // 取第一个未在数据中出现的占位符，都出现时用第一个
                        var currentEvent = MKUtils.escapeSequences[0]
                        // If all ten entries occur in the data, entry 0 is still used, so its
                        // original occurrences also come back as backslashes after encoding.
                        for (i in 0 until 10) {
                            val temp = MKUtils.escapeSequences[i]
                            if (newData.contains(temp)) {
                                continue
                            }
                            currentEvent = temp
                            break
                        }
                        newData = if (data != null) data else ""
                        // 检查字符串是否为空
                        if (!TextUtils.isEmpty(newData)) {
                            // 仅替换所有反斜杠
                            try {
                                newData = newData.replace("\\\\".toRegex(), currentEvent)
                            } catch (ex: Exception) {
                                Log.e("MKUtils", "", ex)
                            }
                        }
                        // Uri.encode would turn a backslash into %5C; swapping in the placeholder
                        // first keeps it out of encoding. Example: a\b stays a\b while a space
                        // still becomes %20. This relies on the placeholder passing through
                        // Uri.encode unchanged.
                        data = Uri.encode(newData, "UTF-8")
                        if (!TextUtils.isEmpty(data)) {
                            // 将占位符还原为反斜杠
                            try {
                                // The placeholder is used as a regex pattern, and the regex engine
                                // reads the two-backslash replacement text as one escaped
                                // backslash, so each placeholder turns back into a single
                                // backslash.
                                data = data?.replace(currentEvent.toRegex(), "\\\\")
                            } catch (ex: Exception) {
                                Log.e("MKUtils", "", ex)
                            }
                        }
                    } else {
                        // toByteArray defaults to UTF-8, and NO_WRAP keeps the Base64 text on one
                        // line.
                        data = Base64.encodeToString(data?.toByteArray(), Base64.NO_WRAP)
                    }
                } catch (ex: Exception) {
                    AppSdkHelper.logException(ex)
                }
                // If encoding threw, data keeps its value from the last step that finished; an
                // empty outcome is delivered as an empty string.
                if (!TextUtils.isEmpty(data)) {
                    content = data ?: ""
                }
                currentHandler.insertCallback(callback ?: "", content)
            }
        }
    }

    @Throws(JSONException::class)
    override fun runCommand(
        widgetName: String?,
        type: String?,
        params: JSONObject?
    ): Boolean {
        var isHandle = false
        val jsonFunctionName = type // actionName

        when (this.type) {
            TYPE_USER_INFO -> {
                if (context != null) {
                    when (widgetName) {
                        "action" -> {
                            when (jsonFunctionName) {
                                "getUserInfo" -> {
                                    val host = CommonUtils.getHost2(this.getCurrentUrl())
                                    val helperObj = CommonUtils.uriService
                                    // Handled only for whitelisted hosts; otherwise false is
                                    // returned and nothing is sent. The callback gets an empty
                                    // string when accountService is null or
                                    // MKConfigImpl.getUserInfo returns null.
                                    if (helperObj != null && helperObj.isHostInWhiteList(host)) {
                                        isHandle = true
                                        val callback = params!!.optString("callback")
                                        var userInfo = ""
                                        if (CommonUtils.accountService != null) {
                                            userInfo = MKConfigImpl.getUserInfo() ?: ""
                                        }
                                        insertCallback(
                                            callback,
                                            userInfo
                                        )
                                    }
                                }
                            }
                        }

                    }
                }
            }
            1 -> { // 分析记录
                if (widgetName != null) {
                    when(widgetName) {
                        "analyze" -> {
                            when(jsonFunctionName) {
                                "analyzeRecord" -> {
                                    isHandle = true
                                    // The registry key is the action name followed by the widget
                                    // name, "analyzeRecordanalyze". With nothing registered, the
                                    // command is just marked handled; with an entry, the exception
                                    // leaves runCommand.
                                    if (AnalyzeRegistry.handlers[jsonFunctionName + widgetName] != null) {
                                        // 已注册的值类型不符
                                        throw ClassCastException()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // For any type other than 0 and 1 the widget name is ignored and only the
                // "request" action is recognised, even with a null context.
                when (jsonFunctionName) {
                    "request" -> {
                        isHandle = true
                        val paramName = "method"
                        // Defaults are method "get", url "" and requestType "form"; header and
                        // data stay null when absent or not JSON objects.
                        var method = params!!.optString(paramName, "get")
                        if (method == null) {
                            method = "get"
                        }
                        val networkUrlName = "url"
                        var requestUrl = params.optString(networkUrlName)
                        if (requestUrl == null) {
                            requestUrl = ""
                        }
                        val headersName = "header"
                        val headers = params.optJSONObject(headersName)
                        val paramsName = "data"
                        val requestData = params.optJSONObject(paramsName)
                        val networkTypeName = "requestType"
                        val networkType = params.optString(networkTypeName, "form") ?: "form"
                        // getInt throws JSONException when "encode" is present but not an int, and
                        // that exception leaves runCommand as declared; only the value 1 sets
                        // isProxy.
                        val isProxy: Boolean = params.has("encode") && params.getInt("encode") == 1
                        val callback = params.optString("callback")
                        val requester = ServiceHolder.getInstance().delegate
                        // The delegate is only checked, not passed on; when it is null the request
                        // is dropped after logging, the page's callback never fires, and the
                        // command still reports handled.
                        if (requester == null) {
                            AppSdkHelper.logError("MK", "mk-http-requester is NULL")
                        } else {
                            // The request, callback name and isProxy flag travel together in the
                            // ChannelMessageHandler given to ThreadPoolManager.execute.
                            ThreadPoolManager.execute(
                                2,
                                ChannelMessageHandler(
                                    this,
                                    requestUrl,
                                    method,
                                    requestData,
                                    headers,
                                    networkType,
                                    callback,
                                    isProxy
                                )
                            )
                        }
                    }
                }
            }
        }

        return isHandle
    }
}
