package app.update

import app.core.CoreRegistry
import app.pay.SyncListener
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleTracker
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

    suspend fun checkUpdate() {
        CoreRegistry.logUtil.info("checkUpdate")
        SyncListener.instance.refresh()
    }

    override fun onForeground() {
        if (updateJob?.isActive != true) updateJob = AppScope.get().launch { checkUpdate() }
    }

    override fun onBackground() {}
}
