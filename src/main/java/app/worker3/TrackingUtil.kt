package app.worker3

import android.content.Context
import android.util.Log

/** Logs which runner did work for which context, the trace of the ad-loading runners. */
object TrackingUtil {
    @JvmStatic
    fun report(runner: String, context: Context?) {
        Log.d("TrackingUtil", runner + " ran for " + context?.javaClass?.name)
    }
}
