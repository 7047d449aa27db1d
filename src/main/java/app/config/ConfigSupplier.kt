/*
 * Supplies a new ResourceValueCache on each call, built with 100 and a second argument of 1 for
 * PRIMARY and 2 for any other variant.
 */
package app.config

import app.lifecycle.watch.ResourceValueCache

class ConfigSupplier private constructor(private val variant: Int) : Function0<ResourceValueCache> {

    override fun invoke(): ResourceValueCache {
        return when (variant) {
            0 -> ResourceValueCache(100, 1)
            else -> ResourceValueCache(100, 2)
        }
    }

    companion object {
        val PRIMARY = ConfigSupplier(0)
        val SECONDARY = ConfigSupplier(1)
    }
}
