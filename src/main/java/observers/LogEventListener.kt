/*
 * Forwards each log callback to the hub's ListenerBroadcaster as a LogObserverCall tagged 3, with
 * handler3 as the error callback.
 */
package observers

import app.core.LogObserverCall
import app.events.ListenerBroadcaster
import app.log.LogLevel
import app.log.LogModuleType
import loglistener.LogListenerApi

class LogEventListener(val hub: ObserverHub) : LogListenerApi {

    override fun onLog(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
        (hub.observers as ListenerBroadcaster).forEachSafe(
            LogObserverCall(moduleType, level, message, map, code, e, 3),
            ErrorIgnoringCallback.handler3
        )
    }
}
