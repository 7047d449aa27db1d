/*
 * Supplies the host-side configuration the web-container core asks for: storage path, HTTP client,
 * identity and version suppliers, intercept, security and user-agent settings, DNS, loading and
 * toolbar views, page-reach callbacks and custom JS bridges. Most members return fixed values or
 * small anonymous implementations built fresh on each call, so nothing is cached between calls.
 * The nested bridge answers device queries from page script by writing JSON back under a callback
 * id. It is registered only when both the context and the web view are present. The companion
 * reads identity values back through whatever config MkConfigHolder holds at call time.
 */
package com.talvetra.quanquan.mk

import android.content.Context
import android.os.Build
import android.provider.Settings
import ad.bridge.OaidVivoReader
import mkcore.MkConfigHolder
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import app.context.AppContextHolder
import app.error.ChannelSupport
import com.cosmos.mdlog.MDLog
import com.normelix.common.file.FileUtil
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.core.jsbridge.BridgeActivityHandler
import com.normelix.mk.core.jsbridge.BridgeBase
import com.talvetra.quanquan.R
import com.talvetra.quanquan.mkbridge.MkPayBridge
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl
import com.talvetra.quanquan.sdk_setup.SDKConfig
import coreconfig.ChannelMessageHandler
import coreconfig.InterceptConfig
import coreconfig.VersionSupplier
import dns.DnsResolver
import app.ui.enhance.EnhanceView
import app.ui.enhance.LoadingEnhanceView
import app.strings.AppGlobals
import app.bridge2.HostApiImpl
import app.bridge2.PendingList
import host.config.MKHostConfig
import app.net.HttpClient
import app.dialog3.NativeCallDispatcher
import org.json.JSONObject
import page.events.PageReachListener
import app.web.WhiteListConfig
import storage.ConfigPath
import tracking.ConversationDataB
import tracking.GotoChannel
import tracking.GotoData
import tracking.PageEventType
import tracking.PageFromHolder
import useragent.UaParam
import webbridge.BridgeRegistry
import jalvalor.JalvaLorViewClient

/**
 * httpRequester is handed out unchanged by mkHttpRequester, so requests made through this config
 * share that one instance.
 */
class MKConfigImpl(val httpRequester: MKHttpRequesterImpl) : MKHostConfig(), app.im.convert.AccountService {

    override fun isDebugEnable(): Boolean {
        return false

    }

    override fun debugPrintLog(): Boolean {
        return false
    }

    /**
     * Prefers the storage directory from FileUtil; when that is null, falls back to the app's
     * private files directory, so a path is always produced.
     */
    override fun getConfigPath(): ConfigPath {
        return ConfigPath(FileUtil.getStorageDir()?.absolutePath ?: AppContextHolder.context.filesDir.absolutePath)
    }

    override fun appKey(): String {
        return "quanquan"
    }

    override fun mkHttpRequester(): HttpClient {
        return httpRequester
    }

    /**
     * Each value is a lambda evaluated when the core asks, not when this object is built, so the
     * current-user entry reflects changes made after this call. Missing strings become empty
     * strings, except the fourth supplier, which passes the nullable id through as is.
     */
    override fun baseCoreInfo(): VersionSupplier {
        return VersionSupplier(
            { AppGlobals.mmkv.decodeString("_app_current_user_") ?: "" },
            { "" },
            { SDKMMSecurityAPIImpl.getMmuidV3(AppContextHolder.context) ?: "" },
            { SDKMMSecurityAPIImpl.getMmuidV3(AppContextHolder.context) },
            { "1.0.0" },
            { 2000 },
            { null }
        )
    }

    /**
     * Web DNS is switched on as a whole, yet isWebDnsEnabledFor answers false for every host, null
     * included.
     */
    override fun getInterceptConfig(): InterceptConfig {
        return object : InterceptConfig {
            override fun isEnableWebDns(): Boolean = true
            override fun postDestroyEnable(): Boolean {
                return true
            }

            override fun allowPauseMk(): Boolean = true
            override fun isWebDnsEnabledFor(host: String?): Boolean {
                return false
            }
        }
    }

    /**
     * Returns null unless both the context and the web view are given; the flag is passed to
     * LoadingEnhanceView untouched.
     */
    override fun getMKEnhanceView(
        context: Context?,
        mkPageKey: String?,
        extra: String?,
        mkWebView: MKWebView?,
        flag: Boolean
    ): EnhanceView? {
        if (context == null) {
            return null
        }
        if (mkWebView == null) {
            return null
        }
        return LoadingEnhanceView(context, mkWebView, flag)
    }

    /**
     * The user-agent parameter carries the channel read from the APK, while replaceUa supplies the
     * full replacement string kept in HostApiImpl.
     */
    override fun changeUAConfig(): ChannelMessageHandler {
        return object : ChannelMessageHandler {
            override fun customUAParam(): UaParam {
                return UaParam(ChannelSupport.readChannelFromApk(AppContextHolder.context))
            }

            override fun replaceUa(): String {
                return HostApiImpl.customUserAgent
            }
        }
    }

    override fun getSafetyConfig(): WhiteListConfig {
        return object : WhiteListConfig {
            override fun enableSecurityCheckWhenBridgeCalled(): Boolean {
                return true
            }

            override fun isHostUseURI(): Boolean {
                return false
            }

            /**
             * A host passes if either the configured white list or PendingList.items contains it;
             * contains means exact matching, with no subdomain or case folding.
             */
            override fun isHostInWhiteList(host: String?): Boolean {
                return SDKConfig.Mk.INSTANCE.hostWhiteList.contains(host) || PendingList.items.contains(host)
            }

            /**
             * This and the safe-browsing list are empty JSON array strings, so neither adds any
             * hosts.
             */
            override fun get3rdPartyWhiteHostList(): String? {
                return "[]"
            }

            fun enableForceCheckOfflinePackage(): Boolean {
                return true
            }

            override fun logBridgeCall(bridge: String?) {
            }

            override fun getSafeBrowsingWhitelist(): String? {
                return "[]"
            }

        }
    }

    override fun getMKDnsImpl(): DnsResolver {
        return MKDnsImpl()
    }


    /**
     * A request to open a new page is intercepted only when location parses as an integer, which
     * selects the native action in NativeCallDispatcher, with an empty JSON object as parameters.
     * For example "3" dispatches index 3 and returns true, while "home" or "" returns false and
     * leaves the page to the web view.
     */
    override fun injectPureWebUrlInterceptConfig(): JalvaLorViewClient {
        return object : JalvaLorViewClient() {
            override fun jalvaLorOpenNewPage(
                webView: WebView,
                pageUrl: String,
                location: String
            ): Boolean {
                val index = location.toIntOrNull()
                if (index != null && webView != null) {
                    NativeCallDispatcher.dispatch(
                        webView.context,
                        webView,
                        index,
                        pageUrl,
                        JSONObject(),
                        null
                    )

                    return true // 拦截
                }

                return false // 不拦截
            }

        }
    }

    /**
     * Serves the "device" module for page script; each answer goes back as a JSON string through
     * insertCallback under the id in the request's "callback" field.
     */
    class AppBootBridge(mkWebView: MKWebView?) : BridgeActivityHandler(mkWebView) {


        private fun getClientInfo(data: JSONObject?) {
            try {
                if (mkWebview != null) {
                    // A null request makes the force-unwrap throw; the outer catch logs the stack
                    // trace and no callback is sent. A missing "callback" field yields an empty
                    // id.
                    val callbackId = data!!.optString("callback")
                    val `object` = JSONObject()
                    var appName = "AppBoot"
                    // This inner catch keeps a failed label lookup from aborting the reply: the
                    // "AppBoot" default is sent instead.
                    try {
                        // Uses the web view's context, or the application context when that is
                        // null.
                        val webContext = mkWebview?.getWebContext() ?: AppContextHolder.context
                        val packageInfo = webContext.packageManager
                            .getApplicationLabel(webContext.applicationInfo)
                        appName = packageInfo.toString()
                    } catch (e: Exception) {
                    }
                    `object`.put("appName", appName)
                    // These match the version name and code that baseCoreInfo supplies.
                    `object`.put("appVersion", "1.0.0")
                    `object`.put("appIntVersion", 2000)
                    insertCallback(callbackId, `object`.toString())
                }
            } catch (ex: Exception) {
                MDLog.printErrStackTrace(BridgeBase.TAG, ex)
            }
        }

        private fun getSystemInfo(data: JSONObject?) {
            try {
                if (mkWebview != null) {
                    val callbackId = data!!.optString("callback")
                    val `object` = JSONObject()
                    `object`.put("systemName", "Android")
                    // systemVersion is the API level as an integer, e.g. 34, not the release name.
                    `object`.put("systemVersion", Build.VERSION.SDK_INT)
                    insertCallback(callbackId, `object`.toString())
                }
            } catch (ex: Exception) {
                MDLog.printErrStackTrace(BridgeBase.TAG, ex)
            }
        }

        /**
         * Returns true only for the two handled device functions; any other module or function,
         * null included, returns false so another handler can take the call.
         */
        override fun runCommand(bridgeModule: String?, bridgeFunc: String?, data: JSONObject?): Boolean {
            when (bridgeModule) {
                "device" -> when (bridgeFunc) {
                    "getSystemInfo" -> {
                        getSystemInfo(data)
                        return true
                    }

                    "getClientInfo" -> {
                        getClientInfo(data)
                        return true
                    }
                }
            }
            return false
        }
    }


    /**
     * Returns null without a context; otherwise a FrameLayout holding a red text view whose params
     * are -1 (match parent) wide and 200 pixels tall.
     */
    override fun customToolBar(
        context: Context?,
        mkPageKey: String?,
        extra: String?,
        webView: MKWebView?
    ): ViewGroup? {
        if (context == null) {
            return null
        }
        val textView = TextView(context)
        textView.text = "这个是自定义toolbar"
        textView.setBackgroundColor(textView.resources.getColor(R.color.red))
        if (context != null) {
            val view: ViewGroup = FrameLayout(context)
            view.addView(textView, ViewGroup.LayoutParams(-1, 200))
            return view
        }
        return null
    }

    override fun getPageReachCallback(): PageReachListener? {
        return object : PageReachListener {
            /**
             * Each event built here is tagged PAGE_REACH with the REACH type.
             */
            override fun onPageReach(pageKey: String?, extra: String?, diResPage: String?) {
                val type = PageEventType.REACH
                val event = ConversationDataB(pageKey, extra, diResPage, GotoData.PAGE_REACH, type)
                // Only events of the source type are remembered as the page the user came from
                if (type == PageEventType.SOURCE) {
                    PageFromHolder.from = event
                }
            }

            /**
             * A non-null error goes to GotoChannel.reporter; a null error is ignored.
             */
            override fun onError(error: Throwable?) {
                error?.apply {
                    GotoChannel.reporter.invoke(this)
                    return
                }
            }
        }
    }

    /**
     * Both bridges are registered only when context and web view are non-null. AppBootBridge is
     * added on its own, while the pay bridge is put under the "pay" name.
     */
    override fun addCustomBridge(context: Context?, mkWebView: MKWebView?, jsBridgeRegistry: BridgeRegistry?) {
        if (context != null && mkWebView != null) {
            jsBridgeRegistry?.addBridge(AppBootBridge(mkWebView))
            jsBridgeRegistry?.putBridge("pay",MkPayBridge(mkWebView))
        }
    }


    /**
     * Every accessor reads MkConfigHolder or the application context at call time, so results can
     * differ between calls.
     */
    companion object {
        /** The host's build number: the version code of the set config's base info. */
        @JvmStatic fun getBuildNumber(): Int? = MkConfigHolder.config?.baseCoreInfo()?.versionCode?.invoke()

        /**
         * Resolves through the held config; null when no config is held or its supplier is absent.
         */
        @JvmStatic fun getUid(): String? = MkConfigHolder.config?.baseCoreInfo()?.userId?.invoke()

        /** The signed-in user as the host keeps it (its current-user entry). */
        @JvmStatic fun getUserInfo(): String? = getUid()

        /**
         * Read from system settings on every call, with no caching.
         */
        @JvmStatic fun getAndroidId(): String? =
            Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID)

        /** The OAID from the vendor's id provider, when the device supports one. */
        @JvmStatic fun getOaid(): String? =
            OaidVivoReader().also { it.context = AppContextHolder.context }.let { if (it.isOaidSupported) it.oaid else null }
    }
}
