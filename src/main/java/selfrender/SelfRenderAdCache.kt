package selfrender

import flutter.unionad.selfrender.AdManager
import flutter.unionad.selfrender.CachedAd
import java.util.concurrent.ConcurrentHashMap

/** Self-render ads preloaded by slot: the slots loading now, the ads kept per slot and the one ready to show. */
object SelfRenderAdCache {
    @JvmField
    val loading: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @JvmField
    val cache: MutableMap<String, ArrayList<CachedAd>> = ConcurrentHashMap()

    private val cached = ConcurrentHashMap<String, CachedAd>()

    /** The ad ready for the slot, or none (null) after a failed load; the views waiting for the slot's preload are told. */
    @JvmStatic
    fun setCached(slotId: String, ad: CachedAd?) {
        if (ad == null) cached.remove(slotId) else cached[slotId] = ad
        AdManager.preloadWaiters.remove(slotId)?.forEach { it(ad != null) }
    }
}
