package flutter.unionad.selfrender

import app.util2.NativeAd

/**
 * A preloaded self-render ad: the SDK ad and the fields taken from it for the Flutter side. It
 * expires a while after it was cached.
 */
class CachedAd(@JvmField val nativeAd: NativeAd, @JvmField val data: Map<String, Any?>) {
    private val loadedAt = System.currentTimeMillis()

    fun isExpired(): Boolean = System.currentTimeMillis() - loadedAt > TTL_MS

    companion object {
        const val TTL_MS = 30 * 60 * 1000L
    }
}
