package jallavo.flutter

import com.momo.xeengine.gift.GiftSDKPreferences
import io.flutter.embedding.engine.plugins.FlutterPlugin

class JallaVoFlutterPlugin : FlutterPlugin {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        JallaVoHostApi.setUp(
            flutterPluginBinding.binaryMessenger,
            JallaVoPlayerHandler(flutterPluginBinding)
        )

        // The SDK preferences object is a shared singleton, so each attach replaces the downloader
        // with one bound to the newest engine.
        GiftSDKPreferences.getInstance().setDownloader(ResourceDownloader(flutterPluginBinding))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null removes the host API handlers from this messenger.
        JallaVoHostApi.setUp(binding.binaryMessenger, null)
    }
}
