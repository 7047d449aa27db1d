package app.pay

import app.core.CacheFileRegister
import app.core.CoreRegistry
import app.core.IgnoreErrorHandler
import app.offline.files.OfflineFileUtil
import app.pkg.model.GotoData
import app.update.UpdateState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import network.NetworkClient
import network.RequestListener
import network.ZipExtractor

/**
 * Fetches the packages that the "downloadMk" config lists, each a map of "bid", "url", "baseVersion"
 * (else "custom") and "version": downloads the archive through the package network client, unpacks
 * it beside the version folder ("unzip_", which the cache skips), moves it in once whole with its
 * config.json, drops the version served before and makes the package cache serve the new one. An entry
 * without bid or url is skipped; one whose download or unzip fails leaves nothing on disk, keeps the
 * version served before and is told to the listeners as Failed.
 */
class GotoChannel(private val packages: List<Map<*, *>>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val session = CoreRegistry.sharedSettings ?: return
        val client = session.sessionData as NetworkClient
        val unzip = session.uploadState as ZipExtractor
        for (item in packages) {
            val bid = item["bid"] as? String ?: continue
            val url = item["url"] as? String ?: continue
            val baseVersion = item["baseVersion"]?.toString() ?: "custom"
            val version = item["version"]?.toString()?.toLongOrNull() ?: 0L
            val zip = OfflineFileUtil.getBundleZipFile(bid)
            val dir = OfflineFileUtil.getTimestampFile(version, bid, baseVersion)
            val cache = CoreRegistry.getPackageCache()
            val key = GotoData(bid, baseVersion, null)
            val entry = cache.getOrCreateEntry(key)
            val old = entry.getDirectory()
            val unpacked = File(dir.parentFile, "unzip_" + dir.name)
            OfflineFileUtil.deleteDirectory(unpacked)
            if (client.downloadFile(url, zip, null, null) && unzip.unzipFile(zip, unpacked) { null } && File(unpacked, "config.json").isFile) {
                OfflineFileUtil.deleteDirectory(dir)
                unpacked.renameTo(dir)
                // The version served before (a higher or lower one) leaves the disk, the cache and the usage records.
                if (old != null && old != dir.absolutePath) CacheFileRegister(old, bid, baseVersion).invoke(scope)
                // The entry is reset and read again, so a known bid serves the new version's config too.
                cache.invalidate(bid, baseVersion)
                cache.loadPackage(key, entry)
            } else {
                OfflineFileUtil.deleteDirectory(unpacked)
                entry.setState(UpdateState.Failed)
            }
            zip.delete()
            // The package listeners (StatusEventListener, on to the hub's UpdateCheckListeners) hear of its state.
            CoreRegistry.listenerBroadcaster.value.forEachSafe({ listener: RequestListener -> listener.onRequestStart(entry, entry.getState()) }, IgnoreErrorHandler.primary)
        }
    }
}
