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

    open fun changeOpenUrlActivityClass(): Class<out BrowserPage>? = null
    open fun forceOpenUIMode(): Boolean = false
    open val isKeepLowSystemContext: Boolean get() = false

    /**
     * Null means the host supplies no implementation of its own for this service.
     */
    open val kVImpl: KVStore? get() = null
    open val downloaderImpl: Downloader? get() = null

    open fun uploadFileUrl(): String? = null
    open val globalEventAdapter: GlobalEventAdapter get() = DefaultAdapter(9)
    open val customOfflineHost: CustomOfflineHost? get() = null

    open fun imageLoader(): ImageLoader? = DefaultAdapter(14)

    open val ftpConfig: FtpConfig? get() = null
    /**
     * A new chooser is built on every call, with the given activity as its owner.
     */
    open fun getWebChooseFile(activity: Activity): FileChooserHost? {
        val chooser = WebFileChooser(4, 0.toByte())
        chooser.state = 0
        chooser.owner = activity
        return chooser
    }

}
