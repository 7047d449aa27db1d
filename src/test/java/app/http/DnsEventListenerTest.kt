package app.http

import app.sdk.SdkConfig
import app.util3.AppSdkHelper
import dns.DnsResolver
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DnsEventListenerTest {

    @Test
    fun failedConnectReportsTheResolvedIpToTheDns() {
        val failed = ArrayList<String>()
        AppSdkHelper.sdkConfig = SdkConfig(object : DnsResolver {
            override fun getUsableHost(host: String?) = null
            override fun getUsableHostList(host: String?, flag: Boolean) = null
            override fun useDNS(url: String?) = true
            override fun requestSucceedForDomain(host: String, ip: String) {}
            override fun requestFailedForDomain(host: String, ip: String) { failed.add("$host=$ip") }
        })
        val port = ServerSocket(0).use { it.localPort }
        val client = OkHttpClient.Builder().eventListener(DnsEventListener()).build()
        try {
            client.newCall(Request.Builder().url("http://localhost:$port/").build()).execute()
        } catch (expected: IOException) {
        } finally {
            AppSdkHelper.sdkConfig = null
        }
        assertTrue(failed.toString(), failed.any { it.startsWith("localhost=") })
    }

    @Test
    fun metricsModeForwardsCallEndToItsListeners() {
        val ended = CountDownLatch(1)
        val forwarded = object : EventListener() {
            override fun callEnd(call: Call) = ended.countDown()
        }
        val call = OkHttpClient().newCall(Request.Builder().url("http://localhost/").build())
        DnsEventListener(listOf(forwarded)).callEnd(call)
        assertEquals(true, ended.await(5, TimeUnit.SECONDS))
    }
}
