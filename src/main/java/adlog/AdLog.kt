package adlog

import android.util.Log

/** Debug log of the ad callbacks. */
object AdLog {
    @JvmStatic
    fun d(message: String) {
        Log.d("AdLog", message)
    }
}
