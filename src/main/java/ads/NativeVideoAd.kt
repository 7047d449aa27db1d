package ads

/** A native video ad and the mediation callback its video events go to. */
class NativeVideoAd(@JvmField val callback: AdCallback?) {
    @JvmField
    var clicks = 0

    fun notifyClicked() {
        clicks++
    }
}
