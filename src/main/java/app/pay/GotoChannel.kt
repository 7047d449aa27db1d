package app.pay

import app.core.CoreRegistry
import app.offline.files.OfflineFileUtil
import app.pkg.model.GotoData
import kotlinx.coroutines.CoroutineScope
import network.NetworkClient
import network.ZipExtractor

/**
 * Fetches the packages that the "downloadMk" config lists, each a map of "bid", "url", "baseVersion"
 * (else "custom") and "version": downloads the archive through the package network client, unpacks
 * it into the version folder and makes the package cache serve it with its config.json. An entry
 * without bid or url, or one whose download or unzip fails, is skipped.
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
            if (client.downloadFile(url, zip, null, null) && unzip.unzipFile(zip, dir) { null }) {
                val cache = CoreRegistry.getPackageCache()
                val key = GotoData(bid, baseVersion, null)
                // The entry is reset and read again, so a known bid serves the new version's config too.
                val entry = cache.getOrCreateEntry(key)
                cache.invalidate(bid, baseVersion)
                cache.loadPackage(key, entry)
            }
            zip.delete()
        }
    }
}
