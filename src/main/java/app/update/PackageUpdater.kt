package app.update

import app.core.CacheFileRegister
import app.core.CoreRegistry
import app.di.Dependencies
import app.fep.grey.FepGreyState
import app.pay.ClearBackupCoroutine
import app.pay.GotoChannel
import app.pay.ReportCoroutine
import app.pay.ReportCoroutine2
import app.pay.SyncListener
import app.pkg.model.GotoData
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleTracker
import network.NetworkClient
import org.json.JSONObject
import sdkbase.AppScope

/**
 * Offline-package module: the version and config each business id was last updated to; checks the
 * packages for updates at setup and again each time the app comes to the foreground.
 */
class PackageUpdater : AppLifecycleTracker.Observer {
    private val current = ConcurrentHashMap<String, Pair<Long, AppConfig?>>()

    @Volatile
    var updateJob: Job? = null

    fun update(bid: String, version: Long, config: AppConfig?) {
        current[bid] = Pair(version, config)
    }

    /**
     * Posts the request params to the check-update address; the answer lists the packages to serve,
     * {"data":[{"bid","baseVersion","version","url","greyState"}]}. A package whose listed version (0
     * when none) is the local one stays; else the listed version is downloaded from "url" and replaces
     * the local one, or, listed without "url", the package is withdrawn with its backups. Each
     * package's grey state is reported. An unreadable answer changes nothing.
     */
    suspend fun checkUpdate() = coroutineScope {
        CoreRegistry.logUtil.info("checkUpdate")
        SyncListener.instance.refresh()
        val client = CoreRegistry.sharedSettings?.sessionData as? NetworkClient ?: return@coroutineScope
        val packages = runCatching {
            JSONObject(client.postRequest(CoreRegistry.checkUpdateUrl, null, HashMap(Dependencies.requestParams.toMap()))).getJSONArray("data")
        }.getOrNull() ?: return@coroutineScope
        val cache = CoreRegistry.getPackageCache()
        for (i in 0 until packages.length()) {
            val item = packages.getJSONObject(i)
            val key = GotoData(item.getString("bid"), item.optString("baseVersion", "custom"), null)
            val entry = cache.getOrCreateEntry(key)
            val old = entry.getDirectory()
            val grey = Ref.ObjectRef<FepGreyState>()
            grey.element = FepGreyState(item.optString("url"), item.optInt("greyState", -1), entry.getVersion(), isSameVersion = item.optLong("version") == entry.getVersion())
            if (grey.element.isSameVersion) {
                ReportCoroutine2(entry, grey).invoke(this)
                continue
            }
            if (item.has("url")) {
                GotoChannel(listOf(mapOf("bid" to key.bid, "url" to item.getString("url"), "baseVersion" to key.baseVersion, "version" to item.optLong("version")))).invoke(this)
            } else {
                ClearBackupCoroutine(key.bid, key.baseVersion).invoke(this)
                // The withdrawn version leaves the disk, the cache and the usage records (GotoChannel drops a replaced
                // one); the entry is then read again from disk.
                if (old != null) CacheFileRegister(old, key.bid, key.baseVersion).invoke(this)
                cache.loadLatestLocal(key, entry)
            }
            ReportCoroutine(entry, grey).invoke(this)
        }
    }

    override fun onForeground() {
        if (updateJob?.isActive != true) updateJob = AppScope.get().launch { checkUpdate() }
    }

    override fun onBackground() {}
}
