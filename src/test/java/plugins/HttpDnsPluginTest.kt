package plugins

import com.talvetra.quanquan.dns.CustomRequestExecutor
import httpdns.HttpDnsPlugin
import httpdns.HttpDnsRequestData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HttpDnsPluginTest {
    private val channel = "dev.flutter.pigeon.sdk_httpdns.SDKHTTPDNSApi.sendHttpRequest"
    private val variant = 7

    @After
    fun clear() {
        HttpDnsPlugin.pendingExecutor = null
    }

    @Test
    fun sendHttpRequestAnswersWithTheServersResponse() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("ok").addHeader("X-Id", "7"))
            HttpDnsPlugin.pendingExecutor = CustomRequestExecutor(RuntimeEnvironment.getApplication())
            val request = HttpDnsRequestData(server.url("/a").toString(), "GET", mapOf("Accept" to "*/*"))
            val response = DartSide().call(channel, variant, request)!!.single() as List<*>
            assertEquals(200L, response[0])
            assertEquals("7", (response[1] as Map<*, *>)["X-Id"])
            assertEquals("ok", String(response[2] as ByteArray))
            assertEquals("/a", server.takeRequest().path)
        }
    }

    @Test
    fun sendHttpRequestWithoutExecutorFailsAtOnce() {
        val reply = DartSide().call(channel, variant, HttpDnsRequestData("http://localhost/a", "GET"))!!
        assertEquals(3, reply.size)
        assertEquals("IllegalStateException", reply[0])
        assertTrue((reply[1] as String).contains("Request executor not set"))
    }
}
