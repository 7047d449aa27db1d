/*
 * Flutter plugin that creates a LoginHelper when attached to an engine and registers it with
 * CosmosLoginSetup on the engine's messenger. Activity attach, detach and config-change events
 * keep the helper's activity binding current. Detaching from the engine drops the helper and
 * registers null in its place.
 */
package app.channel

import ad.bridge.LoginHelper
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

class LoginPlugin : FlutterPlugin, ActivityAware {

    /**
     * Null until onAttachedToEngine runs and again after onDetachedFromEngine. The activity
     * callbacks use safe calls, so they do nothing while it is null.
     */
    var loginHelper: LoginHelper? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        loginHelper?.activity = binding
    }

    override fun onDetachedFromActivityForConfigChanges() {
        loginHelper?.activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        loginHelper?.activity = binding
    }

    override fun onDetachedFromActivity() {
        loginHelper?.activity = null
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val binaryMessenger: BinaryMessenger = flutterPluginBinding.binaryMessenger
        val context: Context = flutterPluginBinding.applicationContext
        // A new helper is made on each attach, so state from an earlier engine is not carried
        // over.
        loginHelper = LoginHelper(context, 1)
        CosmosLoginSetup.setUp(CosmosLoginApi.DEFAULT, binaryMessenger, loginHelper)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        loginHelper = null
        // Registering null on the same messenger removes the handlers that were set up at attach.
        CosmosLoginSetup.setUp(CosmosLoginApi.DEFAULT, binding.binaryMessenger, null)
    }
}
