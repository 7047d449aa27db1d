/*
 * Ties the dispatcher to a Flutter engine's lifetime: attach builds one on the engine's messenger
 * and registers it with SdkGlobalEventApi, and detach registers null in its place and drops it.
 */
package app.flutter.globalevent

import io.flutter.embedding.engine.plugins.FlutterPlugin

public class GlobalEventPlugin : FlutterPlugin {
  private var globalHandler: GlobalEventDispatcher? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    val registrar = MessengerHolder(binding.getBinaryMessenger())
    globalHandler = GlobalEventDispatcher(registrar)

    SdkGlobalEventApi.setUp(SdkGlobalEventApiProvider.api, binding.binaryMessenger, globalHandler)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    SdkGlobalEventApi.setUp(SdkGlobalEventApiProvider.api, binding.binaryMessenger, null)
    globalHandler = null
  }
}
