package flutter.unionad.selfrender

import app.util2.NativeAd

/** A loaded self-render ad with the data extracted from it; it expires a while after loading. */
class CachedAd(val nativeAd: NativeAd?, val info: Map<String, Any?>) {
    private val loadedAt = System.currentTimeMillis()

    fun isExpired(): Boolean = System.currentTimeMillis() - loadedAt > TTL_MS

    companion object {
        const val TTL_MS = 30 * 60 * 1000L
    }
}
