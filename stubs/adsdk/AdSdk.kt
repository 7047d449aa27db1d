// Stand-in for the union ad SDK's entry point (Pangle/GroMore style): it hands out an ad factory
// whose loaders load nothing and report no fill through the listener they are given. Its setup has nothing to reach, so
// it succeeds.
package adsdk

import app.util2.InitResultCallback

class AdSdk private constructor() {
    private val factory = AdFactory()

    fun getAdFactory(): AdFactory = factory

    fun init(callback: InitResultCallback) {
        callback.success()
    }

    companion object {
        @JvmField
        val instance = AdSdk()
    }
}
