package com.talvetra.quanquan.sdk_setup

import app.dalnevia.RetryUtils
import app.dalnevia.ValueUtils
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.quanquan.NormalFlutterActivity
import com.talvetra.quanquan.platform.APPAPI
import com.talvetra.quanquan.testing.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MessageCodec
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SDKDalneViaSetupTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun initAppStartsTheNetworkMetricsAndARequestsRecordIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        val ownEngine = FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/")
        val page = Robolectric.buildActivity(NormalFlutterActivity::class.java).setup()
        val config = RetryUtils.sharedState.get()
        val (hosts, servers) = config.hosts to List(2) { MockWebServer().apply { enqueue(MockResponse().setBody("ok")); start() } }
        try {
            assertEquals(listOf(null), DartSide(FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID)!!.dartExecutor)
                .send("dev.flutter.pigeon.app_boot.APPAPI.initAPP", APPAPI.codec as MessageCodec<Any>, null))
            // The metrics hosts are served by HTTP-DNS and the SDK has its context.
            assertTrue(MDDNSEntrance.getInstance().useDNS("https://app-monitor.metrics.example/v1/monitor"))
            assertNotNull(ValueUtils.appContext)
            // With reporting enabled and the report host set to a local server, a measured call's record is uploaded.
            config.hosts = setOf(servers[1].url("").toString().trimEnd('/'))
            config.enabled = true
            ValueUtils.client.doGet(servers[0].url("/feed").toString(), emptyMap())
            val upload = servers[1].takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
            assertEquals("/v1/monitor", upload.encodedPath)
            assertEquals("${servers[0].hostName}/feed", upload.queryParameter("url"))
            assertEquals("200", upload.queryParameter("code"))
            assertEquals("anonymous", upload.queryParameter("uid"))
        } finally {
            config.enabled = false
            config.hosts = hosts
            page.pause().stop().destroy()
            ownEngine.destroy()
            FlutterEngineCache.getInstance().clear()
            servers.forEach { it.shutdown() }
        }
    }
}
