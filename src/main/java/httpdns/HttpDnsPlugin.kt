/*
 * Binds the HTTP DNS API to the Flutter engine and carries a request executor through the attach
 * lifecycle. An executor supplied before attachment waits in pendingExecutor and is moved onto
 * both the plugin and the new API on attach. Detaching drops the API and calls setUp with null.
 */
package httpdns

import io.flutter.embedding.engine.plugins.FlutterPlugin
import shared.SDKHTTPDNSApi

class HttpDnsPlugin : FlutterPlugin {
    companion object {
        var instance: HttpDnsPlugin? = null
        /**
         * Holds an executor until onAttachedToEngine runs. It is reset to null once consumed, so
         * it is applied only once.
         */
        var pendingExecutor: HttpRequestExecutor? = null
    }

    var executor: HttpRequestExecutor? = null
    var apiImpl: SDKHTTPDNSApi? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val context = flutterPluginBinding.applicationContext
        val plugin = this

        // 创建API实现
        val api = SDKHTTPDNSApi(8, false)

        plugin.apiImpl = api

        // 保存plugin实例
        instance = plugin

        // 处理待设置的executor
        val pending = pendingExecutor
        if (pending != null) {
            val pluginInstance = plugin
            pluginInstance.executor = pending
            api.executor = pending
            pendingExecutor = null
        }

        // 更新executor到API实现中
        val finalExecutor = plugin.executor
        // Reapplies an executor that was already on the plugin, which covers the case where none
        // was pending.
        if (finalExecutor != null) {
            api.executor = finalExecutor
        }

        // 设置Flutter Channel
        SdkHttpdnsApi.setUp(
            SdkHttpdnsApi.INSTANCE,
            flutterPluginBinding.binaryMessenger,
            plugin.apiImpl!!
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val plugin = this
        // 清理资源
        plugin.apiImpl = null

        // 解除Flutter Channel
        SdkHttpdnsApi.setUp(SdkHttpdnsApi.INSTANCE, binding.binaryMessenger, null)
    }
}
