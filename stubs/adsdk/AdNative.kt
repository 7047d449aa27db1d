// Stand-in for the union ad SDK's loader: there is no ad network here, so every load answers no
// fill (code 20001) through the listener it was given (a feed load later on the main thread, as a network answer
// comes; a splash load on the caller's thread).
package adsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.util2.AdLoadListener

class AdNative(val activity: Activity) {
    fun loadFeedAd(slot: AdSlot, listener: AdLoadListener) {
        Handler(Looper.getMainLooper()).post { listener.onError(NO_FILL, NO_FILL_MSG) }
    }

    fun loadSplashAd(slot: AdSlot, listener: SplashAdListener, timeout: Int) {
        listener.handleSplashError(AdLoadError(NO_FILL, NO_FILL_MSG))
    }

    companion object {
        const val NO_FILL = 20001
        const val NO_FILL_MSG = "no ad fill"
    }
}
