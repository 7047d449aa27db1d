package plugins

import httpdns.HttpDnsPlugin
import httpdns.HttpDnsRequestData
import httpdns.HttpDnsResponseData
import httpdns.HttpRequestExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpDnsPluginTest {
    private val channel = "dev.flutter.pigeon.sdk_httpdns.SDKHTTPDNSApi.sendHttpRequest"
    private val variant = 7
    private val request = HttpDnsRequestData("https://example.test/a", "GET", mapOf("Accept" to "*/*"))

    @After
    fun clear() {
        HttpDnsPlugin.pendingExecutor = null
    }

    @Test
    fun sendHttpRequestAnswersWithTheExecutorsResponse() {
        HttpDnsPlugin.pendingExecutor = HttpRequestExecutor { data, callback ->
            @Suppress("UNCHECKED_CAST")
            (callback as (Result<HttpDnsResponseData>) -> Unit)(
                Result.success(HttpDnsResponseData(200, mapOf("X-Url" to data.url), "ok".toByteArray())))
        }
        val reply = DartSide().call(channel, variant, request)!!
        val response = reply.single() as List<*>
        assertEquals(200L, response[0])
        assertEquals(mapOf("X-Url" to "https://example.test/a"), response[1])
        assertEquals("ok", String(response[2] as ByteArray))
    }

    @Test
    fun sendHttpRequestWithoutExecutorFailsAtOnce() {
        val reply = DartSide().call(channel, variant, request)!!
        assertEquals(3, reply.size)
        assertEquals("IllegalStateException", reply[0])
        assertTrue((reply[1] as String).contains("Request executor not set"))
    }
}
