package app.dalnevia

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetworkMetricsTest {

    /** A call through the metrics client is timed by the event tasks and logged once it ends. */
    @Test
    fun aCallOfTheMetricsClientIsLoggedWithItsPathCodeAndTimings() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{}"))
        server.start()
        try {
            ShadowLog.clear()
            assertEquals("{}", ValueUtils.client.doGet(server.url("/v1/monitor").toString(), mapOf("a" to "1")))
            var record: JSONObject? = null
            val deadline = System.currentTimeMillis() + 5000
            while (record == null && System.currentTimeMillis() < deadline) {
                record = ShadowLog.getLogsForTag("NetworkMetrics").lastOrNull()?.let { JSONObject(it.msg) }
                if (record == null) Thread.sleep(20)
            }
            assertEquals("${server.hostName}/v1/monitor", record!!.getString("url"))
            assertEquals("200", record.getString("code"))
            assertEquals(true, record.getLong("total") >= 0 && record.getLong("connect") >= 0)
        } finally {
            server.shutdown()
        }
    }
}
