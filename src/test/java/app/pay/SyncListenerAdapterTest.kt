package app.pay

import app.core.CheckPolicy
import app.di.Dependencies
import app.flow.ConfigManager
import app.ids.AppUtils
import app.offline.files.OfflineFileUtil
import app.update.UpdateState
import com.talvetra.quanquan.platform.AppApiImpl
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncListenerAdapterTest {
    private val server = MockWebServer()

    @Before
    fun startTheApp() {
        // The package setup runs once per process; each test's application sets it up again.
        Dependencies.listenerBroadcaster.listeners.clear()
        SyncListener.instance.isSetup.set(false)
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    @After
    fun stop() = server.shutdown()

    private fun configWith(downloadMk: String) = ConfigManager.instance.configuration.set(
        AppUtils.parseConfig("""{"data":{"hash":"h","switch":{"downloadMk":${org.json.JSONObject.quote(downloadMk)}}}}"""))

    private fun zipOf(name: String, text: String): Buffer {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry(name)); it.write(text.toByteArray()) }
        return Buffer().write(bytes.toByteArray())
    }

    @Test
    fun aFailedSyncFetchesTheListedPackagesIntoTheCache() {
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody(zipOf("index.html", "<p>ok</p>")))
        val url = server.url("/b1.zip").toString()
        // A package whose download fails is skipped; the next one is still fetched.
        configWith("""[{"bid":"b0","url":"${server.url("/b0.zip")}"}, "not a map", {"bid":"b1","url":"$url","version":7}]""")

        ConfigManager.updateState(ConfigManager.instance, 2, 0)

        val page = File(OfflineFileUtil.getTimestampFile(7, "b1", "custom"), "index.html")
        val deadline = System.currentTimeMillis() + 10_000
        var entry = SyncListener.instance.checkBid("b1", null, null, CheckPolicy.LOCAL_ONLY)
        while (entry?.state != UpdateState.Ready && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            entry = SyncListener.instance.checkBid("b1", null, null, CheckPolicy.LOCAL_ONLY)
        }
        assertEquals("<p>ok</p>", page.readText())
        assertEquals(7L, entry!!.getVersion())
        assertEquals(listOf("/b0.zip", "/b1.zip"), listOf(server.takeRequest().path, server.takeRequest().path))
        assertNull(SyncListener.instance.checkBid("b0", null, null, CheckPolicy.LOCAL_ONLY))
    }

    @Test
    fun onlyAFailedSyncOfType2WithPackagesFetches() {
        configWith("""[{"bid":"b2","url":"${server.url("/b2.zip")}"}]""")
        ConfigManager.updateState(ConfigManager.instance, 2, 1)
        ConfigManager.updateState(ConfigManager.instance, 3, 0)
        configWith("[]")
        ConfigManager.updateState(ConfigManager.instance, 2, 0)
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }
}
