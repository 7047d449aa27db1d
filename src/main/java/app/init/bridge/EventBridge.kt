package app.init.bridge

import io.flutter.plugin.common.EventChannel

/** The Flutter event sink that ad events go to; set while Dart listens to the ad event channel. */
object EventBridge {
    @JvmField
    var eventSink: EventChannel.EventSink? = null
}
