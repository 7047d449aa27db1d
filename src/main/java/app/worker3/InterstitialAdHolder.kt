package app.worker3

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

/** The loaded GDT interstitial that PushTask kind 2 shows full screen. */
class InterstitialAdHolder {
    @JvmField
    var interstitialAd: UnifiedInterstitialAD? = null
}
