package unnamed

import app.channel.PhotonMessageCodec
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import wakelock.error.WakeLockController

/** Registers the wakelock host API (toggle, isEnabled) and hands it the foreground activity. */
class WakelockPlugin : FlutterPlugin, ActivityAware {
    private val controller = WakeLockController()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setUp(binding.binaryMessenger, controller)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setUp(binding.binaryMessenger, null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        controller.engine = WakeLockController.Host(binding.activity)
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        controller.engine = null
    }

    companion object {
        private val codec: MessageCodec<Any?> by lazy { PhotonMessageCodec(6) }

        /** Kind 0 of [FlutterMessageHandler] toggles, kind 1 answers isEnabled; null clears both. */
        fun setUp(messenger: BinaryMessenger, controller: WakeLockController?) {
            listOf("toggle", "isEnabled").forEachIndexed { kind, method ->
                BasicMessageChannel(messenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.$method", codec)
                    .setMessageHandler(controller?.let { FlutterMessageHandler(it, kind) })
            }
        }
    }
}
