/*
 * Relays config manager changes, key-value events and logged errors to every observer in the hub's
 * ListenerBroadcaster. Each callback is wrapped in its own action object: ManagerNotifyAction,
 * KeyValueAction tagged 1, or LogObserverCall tagged 2. Each broadcast passes a separate
 * ErrorIgnoringCallback for failures.
 */
package observers

import app.events.ListenerBroadcaster
import app.core.LogObserverCall
import app.flow.ConfigManager
import app.guide.KeyValueAction
import app.log.LogLevel
import app.log.LogModuleType
import managerlistener.ManagerListenerApi

class ManagerEventListener(val hub: ObserverHub) : ManagerListenerApi {

    override fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int) {
        (hub.observers as ListenerBroadcaster).forEachSafe(ManagerNotifyAction(manager, force, type), ErrorIgnoringCallback.handler0)
    }

    override fun onEvent(templateId: String?, key: String, data: Any?) {
        (hub.observers as ListenerBroadcaster).forEachSafe(KeyValueAction(templateId, key, data, 1), ErrorIgnoringCallback.handler2)
    }

    override fun onLogError(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
        (hub.observers as ListenerBroadcaster).forEachSafe(
            LogObserverCall(moduleType, level, message, map, code, e, 2),
            ErrorIgnoringCallback.handler1
        )
    }
}
