package app.lifecycle.watch

import android.app.Activity

/**
 * Watches the ad activities that open over [ownerActivity]: the other activities created meanwhile,
 * the first of them as [adActivity], and what to run when that one is destroyed.
 */
class LifecycleBinding(@JvmField val ownerActivity: Activity?, @JvmField val onAdActivityDestroyed: () -> Unit) {
    @JvmField val activities: MutableList<Activity> = ArrayList()
    @JvmField var adActivity: Activity? = null

    /** Forgets the activities seen so far. */
    fun reset() {
        activities.clear()
    }
}
