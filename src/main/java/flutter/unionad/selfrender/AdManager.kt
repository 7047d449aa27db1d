package flutter.unionad.selfrender

import selfrender.SelfRenderAdCache

/**
 * Self-render ads kept between views: bound to a view's adId, queued per code id by the preloads
 * of SelfRenderAdCache, the preloads running per code id and the views waiting for them.
 */
object AdManager {
    @JvmField
    val boundAds = HashMap<String?, CachedAd>()
    @JvmField
    val cacheQueues = SelfRenderAdCache.cache
    val preloadTasks: Map<String?, Boolean> get() = SelfRenderAdCache.loading.associateWith { true }
    @JvmField
    val preloadWaiters = HashMap<String?, MutableList<(Boolean?) -> Unit>>()
}
