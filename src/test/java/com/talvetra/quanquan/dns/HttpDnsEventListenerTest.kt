package com.talvetra.quanquan.dns

import com.talvetra.quanquan.mk.MKDnsImpl
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpDnsEventListenerTest {

    @Test
    fun requestResultsReachTheMkResolver() {
        val server = MockWebServer()
        // A closed connection makes the second call resolve (and so report) again
        server.enqueue(MockResponse().setHeader("Connection", "close"))
        server.enqueue(MockResponse().setResponseCode(502))
        val address = InetAddress.getLoopbackAddress()
        server.start(address, 0)
        val client = OkHttpClient.Builder().eventListener(HttpDnsEventListener()).dns(object : okhttp3.Dns { override fun lookup(hostname: String) = listOf(address) }).build()
        val resolver = MKDnsImpl()
        assertTrue(resolver.useDNS("https://gateway.example/page"))
        assertFalse(resolver.useDNS("https://other.example/page"))

        val request = Request.Builder().url("http://gateway.example:${server.port}/").build()
        client.newCall(request).execute().close()
        assertArrayEquals(arrayOf(address.hostAddress), resolver.getUsableHostList("gateway.example", false))
        client.newCall(request).execute().close()
        assertEquals(0, resolver.getUsableHostList("gateway.example", false)!!.size)
        server.shutdown()
    }
}
