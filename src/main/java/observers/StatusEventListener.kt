/*
 * Relays request lifecycle callbacks to every observer in the hub's ListenerBroadcaster. A request
 * start is sent as a lambda that calls each listener's onRequestStart, parsed data as
 * ConfigEventArgs tagged 1, and errors as a LogObserverCall tagged 4. Each broadcast passes its
 * own ErrorIgnoringCallback.
 */
package observers

import app.core.LogObserverCall
import app.update.AppConfig
import app.update.BridgeMessage
import app.update.UpdateState
import network.RequestListener
import app.log.LogLevel
import app.log.LogModuleType
import configevent.ConfigEventArgs
import app.events.ListenerBroadcaster
import java.util.LinkedHashMap

class StatusEventListener(val hub: ObserverHub) : RequestListener {

    override fun onRequestStart(message: BridgeMessage?, newStatus: UpdateState) {
        (hub.observers as ListenerBroadcaster).forEachSafe(
            { listener: RequestListener -> listener.onRequestStart(message, newStatus) },
            ErrorIgnoringCallback.handler6
        )
    }

    override fun onDataParsed(bid: String, previousState: AppConfig?, data: LinkedHashMap<*, *>?) {
        (hub.observers as ListenerBroadcaster).forEachSafe(
            ConfigEventArgs(bid, previousState, data, 1),
            ErrorIgnoringCallback.handler4
        )
    }

    override fun onRequestError(code: Int, message: String, error: Throwable?, data: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
        (hub.observers as ListenerBroadcaster).forEachSafe(
            LogObserverCall(moduleType, level, message, data, code, error, 4),
            ErrorIgnoringCallback.handler5
        )
    }
}
