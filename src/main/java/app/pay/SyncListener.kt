package app.pay

import android.net.Uri
import android.util.Log
import app.core.CheckPolicy
import app.core.CoreRegistry
import app.offline.files.OfflineFileUtil
import app.pkg.model.GotoData
import app.update.BridgeMessage
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * The offline-package sync state: makes the package modules ready and answers which local package
 * serves a bid or a page address (its "_bid" parameter).
 */
class SyncListener {
    /** Set once the MK setup has set the package modules up. */
    val isSetup = AtomicBoolean(false)

    /** Builds the package cache and file modules before a package is looked up. */
    fun ensureInitialized() {
        CoreRegistry.lazyPackageCache.value
        CoreRegistry.lazyOfflineFileUtil.value
    }

    /** Makes the modules ready again before the packages on disk are read. */
    fun refresh() {
        ensureInitialized()
        CoreRegistry.lazyPackageRecorder.value
    }

    /** The config's downloadMk package list arrived; its packages are fetched next. */
    fun onDownloadConfig() {
        Log.i("SyncListener", "download config received")
    }

    /** The package of the page's "_bid" parameter, or null when the address names none or it has none on disk. */
    fun checkUrl(url: String, checkPolicy: CheckPolicy): BridgeMessage? {
        val bid = runCatching { Uri.parse(url).getQueryParameter("_bid") }.getOrNull()
        if (bid.isNullOrBlank()) return null
        return checkBid(bid, null, null, checkPolicy)
    }

    /**
     * The newest local package of [bid] (base versions such as "2.x" first by number, then
     * "custom"), or null when none is ready. [scene] becomes the entry's tag.
     */
    fun checkBid(bid: String, scene: String?, from: String?, checkPolicy: CheckPolicy): BridgeMessage? {
        ensureInitialized()
        val bidDir = OfflineFileUtil.getVersionDir(bid, "")
        val baseVersions = (bidDir.listFiles() ?: emptyArray<File>())
            .filter { it.isDirectory && (BASE_VERSION.matcher(it.name).matches() || it.name == "custom") }
            .map { it.name }
            .sortedByDescending { it.substringBefore('.').toLongOrNull() ?: -1L }
        for (baseVersion in baseVersions) {
            val entry = CoreRegistry.getPackageCache().getOrCreateEntry(GotoData(bid, baseVersion, scene))
            if (entry.getDirectory() != null) return entry
        }
        return null
    }

    companion object {
        private val BASE_VERSION = Pattern.compile("^[1-9]+[0-9]*.x$")

        @JvmField
        val instance = SyncListener()

        val syncState: SyncListener get() = instance
    }
}
