/*
 * Packs many unrelated one-argument callbacks into one function class. Each instance holds a
 * captured target and an integer type, and invoke casts both the target and the argument to
 * whatever that branch expects before running it. A type paired with the wrong target fails with
 * ClassCastException only when the callback fires, not when it is built. Branches return Unit, a
 * computed value, or the result of the call they wrap.
 */
package app.media

import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.bridge2.MKPlatformView
import app.bridge2.MKWebBridge
import app.channel.PigeonReplyHandler
import app.container.ContainerItem
import app.container.ContainerPage
import app.share.wx.AssetsHolder
import com.gtbluesky.fusion.container.FusionActivity
import com.normelix.mk.business.base.ui.MKWebView
import com.talvetra.quanquan.util.AlbumSaver
import com.momo.xeengine.gift.IResourceDownloader
import flutter.unionad.selfrender.AdManager
import flutter.unionad.selfrender.CachedAd
import flutter.unionad.selfrender.SelfRenderNativeAdView
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.MethodChannel
import prisatra.GotoData
import prisatra.GotoResult
import jallavo.flutter.SDKXEngineDownloadResourceResult
import java.io.File
import java.io.OutputStream
import java.lang.ref.WeakReference

/**
 * The type picks the branch. The target may be null only where the branch casts it to a nullable
 * type: 5, 9 and 16.
 */
internal class CallbackDispatcher(private val target: Any?, private val type: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (type) {
            0 -> run {
                // True pauses conversationData if it is present, and false calls denyAll. A null
                // argument throws, because p1 is cast to a non-null Boolean.
                if (p1 as Boolean) (target as PermissionHandler).conversationData?.pause()
                else (target as PermissionHandler).denyAll()
                Unit
            }
            1 -> (target as MethodChannel.Result).success(p1 as String?)
            // Formats one element for a collection's text form and prints a placeholder when the
            // collection contains itself, so it does not recurse. A null element becomes "null".
            2 -> if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            3 -> {
                val selfRenderAd = target as SelfRenderNativeAdView
                // The bare cast smart-casts p1, so the code below can read nativeAd.
                p1 as CachedAd?
                if (p1 != null) { // 使用预加载的广告
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 预加载完成，使用缓存广告")
                    val adId = selfRenderAd.adId
                    // Stores the cached ad under this view's adId before wiring clicks, dislike
                    // and data extraction onto its nativeAd.
                    AdManager.boundAds[adId] = p1
                    Log.d("AdManager", "[AdManager] ✅ 绑定广告: adId=$adId")

                    selfRenderAd.nativeAd = p1.nativeAd
                    selfRenderAd.registerClickArea(p1.nativeAd)
                    selfRenderAd.bindDislikeCallback()
                    selfRenderAd.extractAdData()
                } else { // 预加载失败，回退到实时加载
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 预加载失败，开始实时加载")
                    selfRenderAd.loadAd()
                }
                Unit
            }
            4 -> {
                // A failed Result gives null here, so the else path logs the exception message. A
                // success whose GotoResult.success is false also lands there and logs "Unknown
                // error", since it has no exception.
                val sdkResult = (p1 as Result<*>).getOrNull() as GotoResult?
                if (sdkResult?.success == true) {
                    Log.d("PrisaTraPlugin", "Goto handled successfully: ${(target as GotoData).rawData}")
                } else {
                    val e = p1.exceptionOrNull()
                    val error = e?.message ?: "Unknown error"
                    Log.e("PrisaTraPlugin", "Goto failed: $error")
                }
                Unit
            }
            // Matches GotoData by id against the captured id. A null target matches only entries
            // whose id is null.
            5 -> (p1 as GotoData).id == (target as String?)
            6 -> {
                // Formats one Bundle entry. For example, key "n" holding 3 gives "n=3(Integer)",
                // and a missing key gives "n=null(null)".
                val key = p1 as String?
                val value = (target as Bundle).get(key)
                "$key=$value(${value?.javaClass?.simpleName})"
            }
            7 -> {
                val style = p1 as PlatformChannel.SystemChromeStyle
                val activity = target as FusionActivity
                try {
                    val p = activity.platformPlugin
                    // Sets the plugin's private currentTheme field by reflection. If the field is
                    // missing, the exception is only printed and the overlay update below still
                    // runs.
                    val field = p?.javaClass?.getDeclaredField("currentTheme")
                    field?.apply { isAccessible = true }
                    field?.set(activity.platformPlugin, style)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 通知 Flutter 主题已更新
                activity.platformPlugin?.updateSystemUiOverlays()
                Unit
            }
            8 -> {
                val style = p1 as PlatformChannel.SystemChromeStyle
                // Same steps as branch 7, applied to a ContainerPage's plugin.
                val page = target as ContainerPage
                try {
                    val p = page.platformPlugin
                    val field = p?.javaClass?.getDeclaredField("currentTheme")
                    field?.apply { isAccessible = true }
                    field?.set(page.platformPlugin, style)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 通知 Flutter 主题已更新
                page.platformPlugin?.updateSystemUiOverlays()
                Unit
            }
            9 -> {
                // True when the reference holds this item or has already been cleared.
                val ref = p1 as WeakReference<*>
                val item = target as ContainerItem?
                ref.get() == item || ref.get() == null
            }
            10 -> {
                val web = p1 as MKWebView
                val platform = target as MKPlatformView
                platform.apply {
                    // The bridge is assigned before it is registered, and jsBridge!! relies on
                    // that assignment.
                    jsBridge = MKWebBridge(this, viewId, web)
                    webView.customWebViewHelper?.register(jsBridge!!)
                }
                Unit
            }
            // Wraps the raw argument as a success for the reply handler. Branch 12 does the same
            // but requires a non-null Boolean.
            11 -> {
                (target as PigeonReplyHandler).invoke(Result.success(p1))
                Unit
            }
            12 -> {
                (target as PigeonReplyHandler).invoke(Result.success(p1 as Boolean))
                Unit
            }
            // Ignores the argument and returns whatever the captured function returns.
            13 -> (target as () -> Any?)()
            // Writes the captured source into the OutputStream passed as the argument: a File
            // here, a ByteArray in 15.
            14 -> AlbumSaver.writeVideoFile(
                target as File,
                p1 as OutputStream
            )

            15 -> AlbumSaver.writeImageBytes(
                target as ByteArray,
                p1 as OutputStream
            )

            16 -> {
                val result = p1 as Result<*>
                val callback = target as IResourceDownloader.Callback?
                if (result.isSuccess) {
                    val data = result.getOrNull() as SDKXEngineDownloadResourceResult
                    callback?.onComplete(data.success, data.filePath)
                }
                // A Result is either a success or a failure, so onComplete runs once. A failure
                // reports false with no path.
                if (result.exceptionOrNull() != null) callback?.onComplete(false, null)
                Unit
            }

            else -> {
                // Resolves a URI string to an asset file descriptor. A non-blank package query
                // parameter looks up the path in that package's assets, otherwise the app's own
                // assets are used, and a missing path counts as empty.
                val uri = Uri.parse(p1 as String)
                val packageName = uri.getQueryParameter("package")
                val h = target as AssetsHolder
                val assetPath = if (packageName != null && !packageName.isBlank()) {
                    h.flutterAssets.getAssetFilePathBySubpath(uri.path ?: "", packageName)
                } else {
                    h.flutterAssets.getAssetFilePathBySubpath(uri.path ?: "")
                }
                h.context.assets.openFd(assetPath)
            }
        }
}
