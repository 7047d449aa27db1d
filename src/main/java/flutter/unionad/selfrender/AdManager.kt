package flutter.unionad.selfrender

/**
 * Self-render ads kept between views: bound to a view's adId, queued per code id by preloads, the
 * preloads running per code id and the views waiting for them.
 */
object AdManager {
    @JvmField
    val boundAds = HashMap<String?, CachedAd>()
    @JvmField
    val cacheQueues = HashMap<String?, MutableList<CachedAd>>()
    @JvmField
    val preloadTasks = HashMap<String?, Any>()
    @JvmField
    val preloadWaiters = HashMap<String?, MutableList<(Boolean?) -> Unit>>()
}
