package com.talvetra.quanquan.dns

import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.mmdns.DNSManager
import com.talvetra.quanquan.sdk_setup.SDKConfig
import httpdns.HttpDnsRequestData
import httpdns.HttpDnsResponseData
import java.net.InetAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomRequestExecutorTest {

    @Test
    fun dartRequestsResolveThroughHttpDnsAndReportTheOutcome() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("pong").setHeader("Connection", "close"))
        server.start(InetAddress.getLoopbackAddress(), 0)
        val ip = InetAddress.getLoopbackAddress().hostAddress!!
        DNSManager.getInstance(SDKConfig.Dns.APP_ID).requestSucceedForDomain("api.app.example", ip)
        val executor = CustomRequestExecutor(RuntimeEnvironment.getApplication())
        val results = ArrayBlockingQueue<Result<HttpDnsResponseData>>(1)
        val request = HttpDnsRequestData("http://api.app.example:${server.port}/ping", "POST",
            mapOf("Content-Type" to "application/json"), "{}".toByteArray())

        executor.executeRequest(request) { results.put(it) }
        val ok = results.poll(10, TimeUnit.SECONDS)!!.getOrThrow()
        assertEquals(200L, ok.statusCode)
        assertEquals("pong", String(ok.body!!))
        assertEquals("application/json", server.takeRequest().getHeader("Content-Type"))

        server.shutdown()
        executor.executeRequest(request) { results.put(it) }
        val failed = results.poll(10, TimeUnit.SECONDS)!!.getOrThrow()
        assertEquals(-1L, failed.statusCode)
        assertTrue(failed.error != null)
        assertEquals(0, MDDNSEntrance.getInstance().getUsableHostList("api.app.example", false)!!.size)
    }
}
