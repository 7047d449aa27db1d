/*
 * Removes cached package entries for a list of bridge messages and logs a warning for each
 * removal. Nothing happens when no cache holder was given.
 */
package app.boost.state

import app.update.BridgeMessage
import app.util3.AppSdkHelper
import java.io.File
import util.concurrent.CacheHolder

class PackageInfoCache(private val bid: String, private val url: String, private val cacheHolder: CacheHolder?) {

    private val entries = mutableMapOf<Any, Any>()

    private var rootDir: File? = null


    fun deletePackages(deletePkgs: List<BridgeMessage>) {
        cacheHolder ?: return
        // A failure stops the remaining removals and is swallowed
        kotlin.runCatching {
            deletePkgs.forEach { p ->
                val version = p.baseVersion
                // The key is the bid with the base version appended and no separator, so bid "web"
                // with baseVersion 3 removes the key "web3".
                cacheHolder.mapLazy.value.remove("${p.bid}$version")
                AppSdkHelper.logWarn(
                    "WebViewPkgInfoCache",
                    "delete bid=${p.bid}  baseVersion=$version"
                )
            }
        }
    }

}
