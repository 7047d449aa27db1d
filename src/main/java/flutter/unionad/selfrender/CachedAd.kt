package flutter.unionad.selfrender

import app.util2.NativeAd

/** A preloaded self-render ad: the SDK ad and the fields taken from it for the Flutter side. */
class CachedAd(@JvmField val nativeAd: NativeAd, @JvmField val data: Map<String, Any?>) {
    fun value(): Map<String, Any?> = data
}
