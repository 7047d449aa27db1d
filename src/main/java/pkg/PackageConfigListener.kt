package pkg

import app.flow.ConfigManager
import app.log.LogLevel
import app.log.LogModuleType
import app.pay.SyncListener
import managerlistener.ManagerListenerApi

/** Refreshes the offline package manager whenever the FEP config manager reports a change. */
class PackageConfigListener(private val packageManager: SyncListener) : ManagerListenerApi {
    override fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int) {
        packageManager.refresh()
    }

    override fun onEvent(templateId: String?, key: String, data: Any?) {}

    override fun onManagerLog(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}

    override fun equals(other: Any?) = other is PackageConfigListener && other.packageManager === packageManager

    override fun hashCode() = packageManager.hashCode()
}
