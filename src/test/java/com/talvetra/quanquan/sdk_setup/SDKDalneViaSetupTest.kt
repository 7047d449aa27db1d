package com.talvetra.quanquan.sdk_setup

import android.net.Uri
import android.webkit.WebResourceRequest
import app.dalnevia.RetryUtils
import app.dalnevia.ValueUtils
import app.media.MediaFocusHelper
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.mmdns.MockDns
import com.talvetra.quanquan.NormalFlutterActivity
import com.talvetra.quanquan.platform.APPAPI
import com.talvetra.quanquan.testing.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import metrics.NetworkMetricsHostApi
import metrics.NetworkMetricsPair
import metrics.NetworkRequestData
import metrics.NetworkResponseData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class SDKDalneViaSetupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ownEngine = FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/")
    private val page = Robolectric.buildActivity(NormalFlutterActivity::class.java).setup()
    private val dart = DartSide(FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID)!!.dartExecutor)
    private val config = RetryUtils.sharedState.get()
    private val hosts = config.hosts
    private val servers = List(2) { MockWebServer().apply { enqueue(MockResponse().setBody("ok")); start() } }

    /** Dart's initAPP starts the SDKs; reporting is then turned on with the report host at servers[1]. */
    @Before
    fun initAppWithReportingOn() {
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.app_boot.APPAPI.initAPP", APPAPI.codec as MessageCodec<Any>, null))
        config.hosts = setOf(servers[1].url("").toString().trimEnd('/'))
        config.enabled = true
    }

    @After
    fun tearDown() {
        config.enabled = false
        config.hosts = hosts
        page.pause().stop().destroy()
        ownEngine.destroy()
        FlutterEngineCache.getInstance().clear()
        servers.forEach { it.shutdown() }
    }

    @Test
    fun initAppStartsTheNetworkMetricsAndARequestsRecordIsUploaded() {
        // The metrics hosts are served by HTTP-DNS and the SDK has its context.
        assertTrue(MDDNSEntrance.getInstance().useDNS("https://app-monitor.metrics.example/v1/monitor"))
        assertNotNull(ValueUtils.appContext)
        // With reporting enabled and the report host set to a local server, a measured call's record is uploaded.
        ValueUtils.client.doGet(servers[0].url("/feed").toString(), emptyMap())
        val upload = servers[1].takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/v1/monitor", upload.encodedPath)
        assertEquals("${servers[0].hostName}/feed", upload.queryParameter("url"))
        assertEquals("200", upload.queryParameter("code"))
        assertEquals("anonymous", upload.queryParameter("uid"))
    }

    /** A request of an MK page that Dart opens, fetched through web DNS, is measured and its record uploaded. */
    @Test
    fun anMkPagesWebDnsRequestIsMeasuredAndUploaded() {
        MDDNSEntrance.getInstance().addWhiteHostList(listOf("web-dns.test"))
        MockDns.addHost("web-dns.test", "127.0.0.1")
        dart.send("fusion_channel/host/push", StandardMessageCodec.INSTANCE as MessageCodec<Any>,
            mapOf("name" to "/open_mk", "type" to 2, "args" to mapOf("url" to "https://m.example/page")))
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().webView
        val url = Uri.parse("http://web-dns.test:${servers[0].port}/a.js")
        shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = url
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })!!.data.readBytes()
        val upload = servers[1].takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/v1/monitor", upload.encodedPath)
        assertEquals("web-dns.test/a.js", upload.queryParameter("url"))
        assertEquals("200", upload.queryParameter("code"))
    }

    /** Dart's measured records go to the report host only while reporting is on; an empty url is sent as such. */
    @Test
    fun dartsRecordsAreUploadedWhileReportingIsOn() {
        servers[1].enqueue(MockResponse().setBody("ok"))
        val channel = "dev.flutter.pigeon.sdk_network_metrics.SdkNetworkMetricsHostApi.recordNetworkMetrics"
        val codec = NetworkMetricsHostApi.codecLazy.value as MessageCodec<Any>
        fun record(url: String) = listOf(NetworkMetricsPair(NetworkRequestData(url, "GET", 1000L, null, null, null),
            NetworkResponseData(503, 12, 40, null, null, "busy")))
        config.enabled = false
        assertEquals(listOf(null), dart.send(channel, codec, record("https://off.example/m")))
        CountDownLatch(1).also { done -> MediaFocusHelper.runSafely { done.countDown() } }.await(5, TimeUnit.SECONDS)
        config.enabled = true
        dart.send(channel, codec, record("https://api.example/m?id=1"))
        dart.send(channel, codec, record(""))
        val first = servers[1].takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("api.example/m", first.queryParameter("url"))
        assertEquals("503", first.queryParameter("code"))
        assertEquals("12", first.queryParameter("connect"))
        assertEquals("40", first.queryParameter("total"))
        assertEquals("", servers[1].takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("url"))
    }
}
