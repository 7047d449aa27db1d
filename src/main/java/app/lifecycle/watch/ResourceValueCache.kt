/*
 * An LruCache that computes a missing entry from its key according to cacheType: type 0 maps a
 * Class to its canonical name, and every other type treats the key as a resource id.
 */
package app.lifecycle.watch

import android.util.LruCache
import app.context.AppContext
import app.context.AppContextHolder

class ResourceValueCache(maxSize: Int, val cacheType: Int) : LruCache<Any, Any>(maxSize) {

    // 0: canonical class name, 1 and 3: color, 2 and others: dimension in pixels
    override fun create(activityClass: Any): Any? {
        // Types 1 and 2 read resources from AppContext.sContext, while type 3 and the default read
        // them from AppContextHolder.context.
        when (cacheType) {
            0 -> return (activityClass as Class<*>).canonicalName
            1 -> return (activityClass as Number?)?.toInt()?.let {
                AppContext.sContext.resources.getColor(it)
            }
            2 -> return (activityClass as Number?)?.toInt()?.let {
                AppContext.sContext.resources.getDimensionPixelSize(it)
            }
            3 -> return (activityClass as Number?)?.toInt()?.let {
                AppContextHolder.context.resources.getColor(it)
            }
            else -> return (activityClass as Number?)?.toInt()?.let {
                AppContextHolder.context.resources.getDimensionPixelSize(it)
            }
        }
    }

}
