/*
 * Flutter plugin that registers two host APIs on the engine's binary messenger when it attaches
 * and calls the same setup with null when it detaches. While an activity is attached, the
 * PushServiceImpl created on engine attach also listens for permission results. The activity
 * callbacks only take effect after onAttachedToEngine has created permissionHandler; before that,
 * the let blocks are skipped.
 */
package app.push2

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import ad.bridge.DeviceInfoCallback

class PushPlugin : FlutterPlugin, ActivityAware {
    var permissionHandler: PushServiceImpl? = null
    var api:  DeviceInfoCallback? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        api = DeviceInfoCallback()

        // The DeviceInfoCallback created on the line above is handed to the setup, and
        // onDetachedFromEngine repeats this call with null.
        PushApiSetup2.setUp(PushApiProvider.pushApiInstance,flutterPluginBinding.binaryMessenger,api)

        // push api
        val applicationContext: Context = flutterPluginBinding.applicationContext
        val channelHolder = ChannelHolder(flutterPluginBinding.binaryMessenger)
        // PushServiceImpl gets the application context rather than an activity, so it can exist
        // before any activity attaches.
        permissionHandler = PushServiceImpl(applicationContext, channelHolder)
        PushApiSetup.setUp(PushApiHandler.SETUP, flutterPluginBinding.binaryMessenger, permissionHandler)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Register the permission results handler.
        permissionHandler?.let {
            // The binding is kept on the handler so the detach paths, which receive no binding,
            // can remove the listener later.
            it.activityBinding = binding
            binding.addRequestPermissionsResultListener(it)
        }
    }

    /**
     * Configuration changes remove the permission listener and re-add it on the new binding.
     */
    override fun onReattachedToActivityForConfigChanges(binding : ActivityPluginBinding) {
        // The listener is re-registered on the new binding; the old one was removed by
        // onDetachedFromActivityForConfigChanges.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onDetachedFromActivity() {
        permissionHandler?.let {
            // activityBinding is set to null right after removal, so a second detach call removes
            // nothing.
            it.activityBinding?.removeRequestPermissionsResultListener(it)
            it.activityBinding = null
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        api = null
        PushApiSetup2.setUp(PushApiProvider.pushApiInstance,binding.binaryMessenger,null)
        // push api
        permissionHandler?.let {
            // This repeats the activity cleanup in case the engine detaches while the listener is
            // still registered.
            it.activityBinding?.removeRequestPermissionsResultListener(it)
            it.activityBinding = null
        }
        permissionHandler = null
        PushApiSetup.setUp(PushApiHandler.SETUP, binding.binaryMessenger, null)
    }
}
