/*
 * Implements the engine's resource download interface by launching one coroutine per URL on the
 * main dispatcher, built from ResourceDownloadLambda, which receives the URL, this downloader and
 * the callback. The SupervisorJob keeps one failed download from cancelling the others.
 */
package jallavo.flutter

import com.momo.xeengine.gift.IResourceDownloader
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ResourceDownloader(binding: FlutterPlugin.FlutterPluginBinding) : IResourceDownloader {
    /**
     * Wraps the plugin's messenger for sending download requests to Dart.
     */
    val callbacks: GiftPlayCallbacks = GiftPlayCallbacks(binding.binaryMessenger)
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    override fun downloadResourceWithURL(url: String, callback: IResourceDownloader.Callback){
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = ResourceDownloadLambda(url, this, callback, null) as suspend CoroutineScope.() -> Unit)
    }
}
