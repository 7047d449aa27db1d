package app.pay

import android.content.Intent
import android.os.Looper
import app.di.Dependencies
import app.flow.ConfigManager
import app.ids.AppUtils
import app.offline.files.OfflineFileUtil
import app.util.PayCommonUtils
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.NormalFlutterActivity
import com.talvetra.quanquan.platform.APPAPI
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import com.talvetra.quanquan.testing.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.plugin.common.MessageCodec
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncListenerAdapterTest {
    private val server = MockWebServer()
    private val defaultFetchUrl = SDKMkSetup.fetchURL

    @Before
    fun startTheServer() {
        // The config flow and the package setup are bound once per process: bind them to this test's application.
        runBlocking { ConfigManager.instance.fetchJob?.join() }
        Dependencies.initialized.set(false)
        Dependencies.listenerBroadcaster.listeners.clear()
        SyncListener.instance.isSetup.set(false)
        PayCommonUtils.enhanceJs = ""
        server.start(InetAddress.getLoopbackAddress(), 0)
        SDKMkSetup.fetchURL = server.url("/getWebConfig").toString()
    }

    @After
    fun stop() {
        SDKMkSetup.fetchURL = defaultFetchUrl
        PayCommonUtils.enhanceJs = ""
        server.shutdown()
    }

    private fun zipOf(vararg files: Pair<String, String>): Buffer {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip -> files.forEach { zip.putNextEntry(ZipEntry(it.first)); zip.write(it.second.toByteArray()) } }
        return Buffer().write(bytes.toByteArray())
    }

    /** Dart's initAPP on the engine the application made, with the Flutter page open: the MK setup fetches the config from the server. */
    private fun startTheApp() {
        Robolectric.buildActivity(NormalFlutterActivity::class.java).setup()
        val engine = FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID)!!
        @Suppress("UNCHECKED_CAST")
        DartSide(engine.dartExecutor).send("dev.flutter.pigeon.app_boot.APPAPI.initAPP", APPAPI.codec as MessageCodec<Any>, null)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    /** Opens an MK page and lets it load past 30%, when it injects the enhance script; gives what it ran. */
    private fun pageScript(): String {
        val app = RuntimeEnvironment.getApplication()
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        shadowOf(web).webChromeClient.onProgressChanged(web, 31)
        return shadowOf(web).lastLoadedUrl
    }

    @Test
    fun theStartsConfigFetchDownloadsTheListedPackagesAndPagesRunThePackagesScript() {
        val packages = """[{"bid":"b0","url":"${server.url("/b0.zip")}"}, "not a map", {"bid":"1000597","url":"${server.url("/sdk.zip")}","version":7}]"""
        server.enqueue(MockResponse().setBody("""{"data":{"hash":"h","switch":{"downloadMk":${JSONObject.quote(packages)}}}}"""))
        // A package whose download fails is skipped; the next one is still fetched.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody(zipOf("config.json" to """{"version":7,"url":"sdk"}""", "sdk/index.js" to "window.fromPackage=1")))
        startTheApp()
        assertEquals(listOf("/getWebConfig", "/b0.zip", "/sdk.zip"), List(3) { server.takeRequest(10, TimeUnit.SECONDS)?.path })
        // The archive is deleted once the package cache has taken the unpacked version.
        waitFor { File(OfflineFileUtil.getTimestampFile(7, "1000597", "custom"), "config.json").exists() && !OfflineFileUtil.getBundleZipFile("1000597").exists() }
        // The package's Ready reaches the enhance-script listener, which reads its script for the pages after it.
        waitFor { PayCommonUtils.enhanceJs.isNotEmpty() }
        assertEquals("javascript:window.fromPackage=1", pageScript())
    }

    @Test
    fun onlyAnAppliedConfigOfTheStartsFetchWithPackagesFetches() {
        server.enqueue(MockResponse().setBody("""{"data":{"hash":"h0","switch":{}}}"""))
        startTheApp()
        runBlocking { ConfigManager.instance.fetchJob?.join() }
        assertEquals("/getWebConfig", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        ConfigManager.instance.configuration.set(AppUtils.parseConfig(
            """{"data":{"hash":"h","switch":{"downloadMk":${JSONObject.quote("""[{"bid":"b2","url":"${server.url("/b2.zip")}"}]""")}}}}"""))
        ConfigManager.updateState(ConfigManager.instance, 2, 0)
        ConfigManager.updateState(ConfigManager.instance, 3, 1)
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"hash":"h","switch":{"downloadMk":"[]"}}}"""))
        ConfigManager.updateState(ConfigManager.instance, 2, 1)
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }
}
