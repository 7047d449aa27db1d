/*
 * Registers the gift player host API on each Flutter engine it attaches to, and gives each engine
 * its own ResourceDownloader. Every downloader is kept in one process-wide list guarded by a lock,
 * so the gift SDK's single downloader slot follows the newest engine that is still attached. On
 * detach, the host API is unregistered first, and then the engine's downloader is taken out of the
 * list.
 */
package jallavo.flutter

import com.momo.xeengine.gift.GiftSDKPreferences
import io.flutter.embedding.engine.plugins.FlutterPlugin

class JallaVoFlutterPlugin : FlutterPlugin {
    companion object {
        /**
         * Shared by every plugin instance in the process, in the order the engines attached, so
         * the last element is the newest engine still attached.
         */
        private val attachedDownloaders = mutableListOf<ResourceDownloader>()
    }

    /**
     * Remembers this instance's own downloader, so detach removes exactly that entry and not
     * another engine's.
     */
    private var downloader: ResourceDownloader? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        JallaVoHostApi.setUp(
            flutterPluginBinding.binaryMessenger,
            JallaVoPlayerHandler(flutterPluginBinding)
        )

        val newDownloader = ResourceDownloader(flutterPluginBinding)
        downloader = newDownloader
        synchronized(attachedDownloaders) {
            attachedDownloaders.add(newDownloader)
            GiftSDKPreferences.getInstance().setDownloader(newDownloader)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        JallaVoHostApi.setUp(binding.binaryMessenger, null)

        // Hand the shared downloader back to the newest engine still attached, if any.
        synchronized(attachedDownloaders) {
            downloader?.let { attachedDownloaders.remove(it) }
            GiftSDKPreferences.getInstance().setDownloader(attachedDownloaders.lastOrNull())
        }
        downloader = null
    }
}
