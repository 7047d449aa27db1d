package app.fusion

import app.flutter.bridge.FlutterChannelBridge
import com.gtbluesky.fusion.navigator.FusionRouteDelegate

/**
 * Process-wide holder of the fusion page-stack channels that the app's start creates.
 */
object FusionBridge {
    @JvmField
    var channelBridge: FlutterChannelBridge? = null

    /** Opens the native and Flutter pages that Dart pushes (host push channel). */
    lateinit var delegate: FusionRouteDelegate
}
