package localpay

import java.util.concurrent.ConcurrentHashMap

/** Serves the cashier's pages from a local copy: [fileIndex] maps a page URL (without query) to its file under [rootPath]. */
class LocalWebPayManager private constructor() {
    @Volatile var enabled = false
    val fileIndex = ConcurrentHashMap<String, Any?>()
    @Volatile var rootPath = ""

    fun isEnabled() = enabled

    companion object {
        @JvmStatic val instance = LocalWebPayManager()
    }
}
