package jssdk

import core.LoadMode

/** The enhance JS SDK: where its script is loaded from, once its package is prepared. */
object JsSdkManager {
    val adapter = Adapter()

    @Volatile
    var sdkUrl: String? = null

    @Volatile
    var loadMode: LoadMode? = null

    /** Records the script address; it fails until the package has been prepared. */
    fun load(url: String, mode: LoadMode) {
        check(adapter.prepared) { "enhance JS SDK package not prepared" }
        sdkUrl = url
        loadMode = mode
    }

    class Adapter {
        @Volatile
        var prepared = false

        fun prepare() {
            prepared = true
        }
    }
}
