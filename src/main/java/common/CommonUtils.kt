package common

import android.os.Looper
import jallavo.flutter.FlutterError

object CommonUtils {
    /** The error of a Flutter API call whose channel had no listener on the Dart side. */
    fun channelError(channelName: String): FlutterError =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    /** True on the thread of the main looper. */
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
