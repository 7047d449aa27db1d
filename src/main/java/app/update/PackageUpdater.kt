package app.update

import app.core.CoreRegistry
import app.pay.SyncListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleTracker
import sdkbase.AppScope

/** Checks the offline packages for updates at setup and again each time the app comes to the foreground. */
class PackageUpdater : AppLifecycleTracker.Observer {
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
}
