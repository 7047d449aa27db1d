// Stand-in for the union ad SDK's splash load listener: told when a splash ad cannot be had.
package adsdk

interface SplashAdListener {
    fun handleSplashError(error: AdLoadError)
}
