package bridgeerror

import jallavo.flutter.FlutterError

object BridgeErrors {
    /** The error of a bridge call whose channel had no listener on the Dart side. */
    fun channelError(channelName: String): FlutterError =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
