package managerlistener

import app.flow.ConfigManager
import app.log.LogLevel
import app.log.LogModuleType

/** Listener of the FEP config manager: changes, keyed events and the manager's logs. */
interface ManagerListenerApi {
    fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int)

    fun onEvent(templateId: String?, key: String, data: Any?)

    fun onManagerLog(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)
}
