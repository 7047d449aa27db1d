package app.pay

import app.core.CoreRegistry
import app.core.IgnoreErrorHandler
import app.offline.files.OfflineFileUtil
import app.pkg.model.GotoData
import app.update.UpdateState
import kotlinx.coroutines.CoroutineScope
import network.NetworkClient
import network.RequestListener
import network.ZipExtractor

/**
 * Fetches the packages that the "downloadMk" config lists, each a map of "bid", "url", "baseVersion"
 * (else "custom") and "version": downloads the archive through the package network client, unpacks
 * it into the version folder and makes the package cache serve it with its config.json. An entry
 * without bid or url is skipped; one whose download or unzip fails is told to the listeners as Failed.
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
            if (client.downloadFile(url, zip, null, null) && unzip.unzipFile(zip, dir) { null }) {
                // The entry is reset and read again, so a known bid serves the new version's config too.
                cache.invalidate(bid, baseVersion)
                cache.loadPackage(key, entry)
            } else {
                entry.setState(UpdateState.Failed)
            }
            zip.delete()
            // The package listeners (StatusEventListener, on to the hub's UpdateCheckListeners) hear of its state.
            CoreRegistry.listenerBroadcaster.value.forEachSafe({ listener: RequestListener -> listener.onRequestStart(entry, entry.getState()) }, IgnoreErrorHandler.primary)
        }
    }
}
