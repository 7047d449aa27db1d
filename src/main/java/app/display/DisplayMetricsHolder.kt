/*
 * Returns the app context's display metrics, read from resources once and cached for later calls.
 */
package app.display

import android.util.DisplayMetrics
import app.context.AppContext

object DisplayMetricsHolder {

    @Volatile
    var cachedMetrics: DisplayMetrics? = null

    init {
        lazy(MetricsInitializer.layoutThree)
        lazy(MetricsInitializer.layoutFour)
    }

    // 屏幕像素密度获取
    fun getDisplayMetrics(): DisplayMetrics {
        // Checked again under the lock so that racing first callers store only one result.
        return cachedMetrics ?: synchronized(this) {
            cachedMetrics ?: run {
                val metrics = AppContext.sContext.resources.displayMetrics
                cachedMetrics = metrics
                metrics
            }
        }
    }
}
