package app.config

import android.util.DisplayMetrics

/** Display metrics cached on first use. */
object DensityCache {
    @JvmField
    var displayMetrics: DisplayMetrics? = null
}
