// Stand-in for the union ad SDK's entry point (Pangle/GroMore style): it hands out an ad factory
// whose loaders load nothing and report no fill through the listener they are given.
package adsdk

class AdSdk private constructor() {
    private val factory = AdFactory()

    fun getAdFactory(): AdFactory = factory

    companion object {
        @JvmField
        val instance = AdSdk()
    }
}
