// Stand-in for the union ad SDK's loader: there is no ad network here, so every load answers no
// fill (code 20001) through the listener it was given (a splash load on the caller's thread, the others later on the
// main thread, as a network answer comes). Reward and full-screen video listeners are bridge functions: they get the
// load-failure event (event code under -99999987, then error code and message).
package adsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.util2.AdLoadListener
import java.util.function.Function

class AdNative(val activity: Activity) {
    fun loadFeedAd(slot: AdSlot, listener: AdLoadListener) {
        Handler(Looper.getMainLooper()).post { listener.onError(NO_FILL, NO_FILL_MSG) }
    }

    fun loadSplashAd(slot: AdSlot, listener: SplashAdListener, timeout: Int) {
        listener.handleSplashError(AdLoadError(NO_FILL, NO_FILL_MSG))
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: Function<SparseArray<Any?>, Any?>) = noFill(listener, 124101)

    fun loadFullScreenVideoAd(slot: AdSlot, listener: Function<SparseArray<Any?>, Any?>) = noFill(listener, 132101)

    fun loadBannerExpressAd(slot: AdSlot, listener: ExpressAdListener) = loadExpressDrawFeedAd(slot, listener)

    fun loadNativeExpressAd(slot: AdSlot, listener: ExpressAdListener) = loadExpressDrawFeedAd(slot, listener)

    fun loadExpressDrawFeedAd(slot: AdSlot, listener: ExpressAdListener) {
        Handler(Looper.getMainLooper()).post { listener.onLoadError(NO_FILL, NO_FILL_MSG) }
    }

    private fun noFill(listener: Function<SparseArray<Any?>, Any?>, event: Int) {
        val values = SparseArray<Any?>()
        values.put(-99999987, event)
        values.put(0, NO_FILL)
        values.put(1, NO_FILL_MSG)
        Handler(Looper.getMainLooper()).post { listener.apply(values) }
    }

    companion object {
        const val NO_FILL = 20001
        const val NO_FILL_MSG = "no ad fill"
    }
}
