package app.fusion

import android.app.Application
import android.content.Context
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

    /** Set once the app's start has created the engine and channels; a second start stops there. */
    var initialized = false
    var context: Context? = null
    var application: Application? = null
    var lifecycleCallbacks: FusionLifecycleCallbacks? = null
}
