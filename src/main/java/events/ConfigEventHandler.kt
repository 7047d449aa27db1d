package events

import app.flow.ConfigManager
import app.log.LogLevel
import app.log.LogModuleType
import managerlistener.ManagerListenerApi

/** A config manager listener that only handles config changes. */
abstract class ConfigEventHandler : ManagerListenerApi {
    abstract fun handle(manager: ConfigManager, force: Boolean, type: Int)

    override fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int) = handle(manager, force, type)

    override fun onEvent(templateId: String?, key: String, data: Any?) {}

    override fun onLogError(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
}
