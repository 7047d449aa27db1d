/*
 * Wires the plugin to a Flutter engine when it attaches. It keeps a ChannelHelper as the
 * Flutter-side API and sends the default WebView user agent to Dart. It then registers the HostApi
 * and GlobalApi handlers and registers the "mk_view" platform view factory. The factory receives
 * the same HostApiImpl as HostApi, so both share one viewRegistry. Detaching passes null handlers
 * to unregister both APIs.
 */
package app.bridge2

import android.webkit.WebSettings
import app.push2.CallbackFunction
import app.util3.ChannelReplyHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

/**
 * Flutter plugin: registers the host/global Pigeon APIs and the `mk_view` platform view factory.
 */
class MKPlugin : FlutterPlugin {

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val pluginHolder = HostApiProvider.hostApiAccessor
        val applicationContext = flutterPluginBinding.applicationContext

        // The helper is stored in pluginHolder.flutterApi so that later Dart-bound calls can use
        // the same messenger.
        val channelHelper = ChannelHelper(flutterPluginBinding.binaryMessenger).also {
            pluginHolder.flutterApi = it
        }

        // WebView のデフォルト UA を Flutter 側へ通知する
        val userAgent = WebSettings.getDefaultUserAgent(applicationContext)!!
        val callback = CallbackFunction(0)
        val suffix = channelHelper.prefix
        // A suffix is appended only when the helper's prefix is non-empty. For example, prefix "a"
        // gives "...onOriginalUserAgentReady.a", while an empty prefix keeps the base name.
        val channelName = "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.onOriginalUserAgentReady" +
            (if (suffix.length > 0) ".$suffix" else "")
        @Suppress("UNCHECKED_CAST")
        val codec = ChannelHelper.lazyCodec.value as MessageCodec<Any?>
        // The user agent goes out as a one-element argument list, and ChannelReplyHandler handles
        // Dart's reply.
        BasicMessageChannel<Any?>(channelHelper.messenger, channelName, codec)
            .send(listOf(userAgent), ChannelReplyHandler(callback, channelName, 7))

        // HostApi wire handler
        val hostApiImpl = HostApiImpl().apply { viewRegistry = mutableMapOf<Long, MKPlatformView>() }
        // This instance starts with an empty mutable registry, and the same instance is passed to
        // the view factory below. The GlobalApi handler that follows receives a separate
        // HostApiImpl and sets the companion customUserAgent while it is created.
        HostApi.setUp(
            HostApiProvider.hostApi,
            flutterPluginBinding.binaryMessenger,
            hostApiImpl
        )

        // GlobalApi wire handler
        GlobalApi.setUp(
            GlobalApiProvider.globalApi,
            flutterPluginBinding.binaryMessenger,
            HostApiImpl().also { HostApiImpl.customUserAgent = "" }
        )

        // PlatformView factory 登録 (viewType = "mk_view")
        flutterPluginBinding
            .platformViewRegistry
            .registerViewFactory(
                "mk_view",
                MKPlatformViewFactory(flutterPluginBinding.binaryMessenger, hostApiImpl)
            )
    }

    /**
     * Passing null as the implementation detaches the HostApi and GlobalApi message handlers from
     * this messenger.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        HostApi.setUp(HostApiProvider.hostApi, binding.binaryMessenger, null)
        GlobalApi.setUp(GlobalApiProvider.globalApi, binding.binaryMessenger, null)
    }

}
