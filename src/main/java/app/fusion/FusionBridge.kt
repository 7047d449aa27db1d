package app.fusion

import app.flutter.bridge.FlutterChannelBridge

/**
 * Process-wide holder of the fusion page-stack channels that the app's start creates.
 */
object FusionBridge {
    @JvmField
    var channelBridge: FlutterChannelBridge? = null
}
