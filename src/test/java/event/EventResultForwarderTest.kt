package event

import app.event.EventCallback
import com.normelix.mk.core.utils.globalevent.MKEventManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventResultForwarderTest {
    @Test
    fun forwardsTheEventAsJsonResult() {
        var got: Pair<String?, String>? = null
        val forwarder = EventResultForwarder(object : EventCallback {
            override fun onResult(eventName: String?, result: String) { got = eventName to result }
        })
        forwarder.onEvent(MKEventManager.Event().apply { eventName = "login"; destinationEvents = arrayOf("a", "b") })
        assertEquals("login", got!!.first)
        val result = JSONObject(got!!.second).getJSONObject("result")
        assertEquals("login", result.getString("event_name"))
    }
}
