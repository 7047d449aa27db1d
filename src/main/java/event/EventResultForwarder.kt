/*
 * Wraps each received event's JSON form under a "result" key and passes the event name and that
 * JSON text to the callback. Equality and hash code follow the wrapped callback, so two forwarders
 * over equal callbacks are equal and hash alike.
 */
package event

import android.util.Log
import app.event.EventCallback
import app.event.EventListener2
import com.normelix.mk.core.utils.globalevent.MKEventManager
import org.json.JSONException
import org.json.JSONObject

class EventResultForwarder(private val callback: EventCallback?) : EventListener2 {
    override fun onEvent(event: MKEventManager.Event) {
        val result = JSONObject()
        try {
            result.put("result", event.toJsonObject())
        } catch (e: JSONException) {
            Log.e("MKEventManager", "", e)
        }
        // This runs even if put failed, and then the callback gets "{}". The callback must be
        // non-null by now, since it is dereferenced with !!.
        callback!!.onResult(event.eventName, result.toString())
    }

    override fun hashCode(): Int {
        return callback?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || EventResultForwarder::class.java != other.javaClass) {
            return false
        }
        other as EventResultForwarder
        return callback?.equals(other.callback) ?: (other.callback == null)
    }
}
