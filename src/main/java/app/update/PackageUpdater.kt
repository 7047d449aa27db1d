package app.update

import app.core.CoreRegistry
import app.pay.SyncListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleTracker
import sdkbase.AppScope
import java.util.concurrent.ConcurrentHashMap

/** Offline-package module: the version and config each business id was last updated to. */
class PackageUpdater : AppLifecycleTracker.Observer {
    private val current = ConcurrentHashMap<String, Pair<Long, AppConfig?>>()

    /** The running update check, started at setup and again when the app comes to the foreground. */
    @Volatile
    var updateJob: Job? = null

    suspend fun checkUpdate() {
        CoreRegistry.logUtil.info("checkUpdate")
        SyncListener.instance.refresh()
    }

    override fun onForeground() {
        if (updateJob?.isActive != true) updateJob = AppScope.get().launch { checkUpdate() }
    }

    override fun onBackground() {}

    fun update(bid: String, version: Long, config: AppConfig?) {
        current[bid] = Pair(version, config)
    }
}
