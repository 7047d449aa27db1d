package jallavo.flutter

import cb.CoroutineLauncher
import com.momo.xeengine.gift.IResourceDownloader
import hb.CoroutineScope
import hb.MainDispatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin

class ResourceDownloader(binding: FlutterPlugin.FlutterPluginBinding) : IResourceDownloader {
    /**
     * Download requests reach Flutter over this plugin binding's binary messenger.
     */
    val callbacks: GiftPlayCallbacks = GiftPlayCallbacks(binding.binaryMessenger)
    val scope: CoroutineScope = CoroutineLauncher.a(MainDispatcher.a.plus(CoroutineLauncher.c()))
    override fun downloadResourceWithURL(url: String, callback: IResourceDownloader.Callback){
        // Each request is launched in scope, which hands the url, this downloader and the engine's
        // callback to ResourceDownloadLambda.
        CoroutineLauncher.d(scope,ResourceDownloadLambda(url,this,callback,null))
    }
}
