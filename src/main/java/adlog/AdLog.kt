package adlog

import android.util.Log

/** Debug log of the ad callbacks. */
object AdLog {
    /** Set from the ad slot's load_can_log. */
    @JvmField
    var canLog = false

    @JvmStatic
    fun d(message: String) {
        Log.d("AdLog", message)
    }
}
