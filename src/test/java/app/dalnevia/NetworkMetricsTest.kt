package app.dalnevia

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import java.io.IOException
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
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
            val record = nextRecord()
            assertEquals("${server.hostName}/v1/monitor", record.getString("url"))
            assertEquals("200", record.getString("code"))
            assertEquals(true, record.getLong("total") >= 0 && record.getLong("connect") >= 0)
        } finally {
            server.shutdown()
        }
    }

    /** A call that cannot connect is still logged once, with its error and no code. */
    @Test
    fun aFailedCallIsLoggedWithItsError() {
        val port = ServerSocket(0).use { it.localPort }
        ShadowLog.clear()
        assertThrows(IOException::class.java) { ValueUtils.client.doGet("http://127.0.0.1:$port/v1/monitor", emptyMap()) }
        val record = nextRecord()
        assertEquals("", record.getString("code"))
        assertTrue(record.getString("error"), record.getString("error").contains("ConnectException"))
    }

    private fun nextRecord(): JSONObject {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            ShadowLog.getLogsForTag("NetworkMetrics").lastOrNull()?.let { return JSONObject(it.msg) }
            Thread.sleep(20)
        }
        throw AssertionError("no metrics record")
    }
}
