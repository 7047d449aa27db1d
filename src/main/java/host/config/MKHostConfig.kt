/*
 * Abstract base that a host extends to plug its own implementations into the web container. Only
 * the enhance view has to be supplied; every other hook has a default. Most defaults return null
 * or false, or do nothing. The global event adapter and image loader default to DefaultAdapter
 * instances, and the file chooser default builds a WebFileChooser bound to the given activity.
 */
package host.config

import adapter.DefaultAdapter
import android.app.Activity
import android.content.Context
import webview.helpers.BrowserPage
import com.normelix.mk.business.base.ui.MKWebView
import download.Downloader
import app.ui.enhance.EnhanceView
import filechooser.FileChooserHost
import ftp.FtpConfig
import globalevent.GlobalEventAdapter
import image.ImageLoader
import kv.KVStore
import offline.CustomOfflineHost
import webfile.WebFileChooser
import android.view.ViewGroup
import app.net.HttpClient
import app.web.WhiteListConfig
import coreconfig.ChannelMessageHandler
import coreconfig.InterceptConfig
import coreconfig.VersionSupplier
import dns.DnsResolver
import jalvalor.JalvaLorViewClient
import page.events.PageReachListener
import storage.ConfigPath
import webbridge.BridgeRegistry

/**
 * MKHostConfig - 宿主层配置。
 * 提供增强视图，以及可由宿主替换的实现（KV、下载器、图片加载器、全局事件、文件选择等）。
 */
abstract class MKHostConfig {

    /**
     * Every host must supply the enhance view, or null for none. disablePerformanceEnhance
     * defaults to false, so callers may leave it out.
     */
    abstract fun getMKEnhanceView(
        context: Context?, url: String?, fromUrl: String?, webView: MKWebView?, disablePerformanceEnhance: Boolean = false
    ): EnhanceView?

    /** Where the SDK keeps its files, and the HTTP client it requests with; none unless the host supplies them. */
    open fun getConfigPath(): ConfigPath? = null
    open fun mkHttpRequester(): HttpClient? = null

    /**
     * Both debug switches stay off unless a subclass overrides them.
     */
    open fun isDebugEnable(): Boolean = false
    open fun debugPrintLog(): Boolean = false
    open fun appKey(): String? = null
    open fun baseCoreInfo(): VersionSupplier? = null
    open fun getInterceptConfig(): InterceptConfig? = null
    open fun changeUAConfig(): ChannelMessageHandler? = null
    open fun getSafetyConfig(): WhiteListConfig? = null
    open fun getMKDnsImpl(): DnsResolver? = null
    open fun injectPureWebUrlInterceptConfig(): JalvaLorViewClient? = null
    /**
     * Receives the page key and an extra string along with the web view. The default returns no
     * view for any page.
     */
    open fun customToolBar(context: Context?, mkPageKey: String?, extra: String?, webView: MKWebView?): ViewGroup? = null
    open fun getPageReachCallback(): PageReachListener? = null

    /** Lets the host register its own JS bridges on a new page. */
    open fun addCustomBridge(context: Context?, mkWebView: MKWebView?, jsBridgeRegistry: BridgeRegistry?) {}

    /**
     * The return type is bounded to BrowserPage subclasses, so an override cannot name any other
     * activity class. The default is null.
     */
    open fun changeOpenUrlActivityClass(): Class<out BrowserPage>? = null
    open fun forceOpenUIMode(): Boolean = false
    open val isKeepLowSystemContext: Boolean get() = false

    /**
     * These are properties, not functions, so Kotlin callers read kVImpl and downloaderImpl
     * directly. Both default to null.
     */
    open val kVImpl: KVStore? get() = null
    open val downloaderImpl: Downloader? get() = null

    open fun uploadFileUrl(): String? = null
    /**
     * Because this is a getter, each read builds a new DefaultAdapter(9) unless it is overridden.
     * The type is non-null, so every host yields an adapter here.
     */
    open val globalEventAdapter: GlobalEventAdapter get() = DefaultAdapter(9)
    open val customOfflineHost: CustomOfflineHost? get() = null

    /**
     * Likewise a fresh DefaultAdapter(14) per call. Unlike the event adapter, the nullable return
     * type lets an override return none.
     */
    open fun imageLoader(): ImageLoader? = DefaultAdapter(14)

    open val ftpConfig: FtpConfig? get() = null
    /**
     * Builds a new chooser on every call and sets its state to 0 and its owner to the given
     * activity before returning it. An override may return null.
     */
    open fun getWebChooseFile(activity: Activity): FileChooserHost? {
        val chooser = WebFileChooser(4, 0.toByte())
        chooser.state = 0
        chooser.owner = activity
        return chooser
    }

}
