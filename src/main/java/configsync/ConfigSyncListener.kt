package configsync

import app.core.holder.SdkHolder
import app.flow.ConfigManager
import app.log.LogLevel
import app.log.LogModuleType
import managerlistener.ManagerListenerApi

/** Hears the FEP config manager for the config sync and writes what it hears to the sync's log. */
class ConfigSyncListener : ManagerListenerApi {
    override fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int) {
        SdkHolder.getClient().info("config changed, force=$force type=$type")
    }

    override fun onEvent(templateId: String?, key: String, data: Any?) {}

    override fun onLogError(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}

    override fun equals(other: Any?) = other is ConfigSyncListener

    override fun hashCode() = ConfigSyncListener::class.hashCode()
}
