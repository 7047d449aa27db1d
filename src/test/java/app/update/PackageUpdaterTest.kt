package app.update

import android.app.Activity
import app.composite.CompositeObserver
import app.core.CheckPolicy
import app.core.CoreRegistry
import app.events.ListenerBroadcaster
import app.log.LogLevel
import app.log.LogModuleType
import app.pay.SyncListener
import app.util.PayCommonUtils
import com.talvetra.quanquan.NormalFlutterActivity
import com.talvetra.quanquan.platform.APPAPI
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import com.talvetra.quanquan.testing.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MessageCodec
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import lifecycle.AppLifecycleTracker
import network.RequestListener
import observers.ObserverHub
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The offline-package updater the MK setup registers asks the update-check server at Dart's initAPP and again when the app comes to the foreground; its log goes out through LogWriter. */
@RunWith(RobolectricTestRunner::class)
class PackageUpdaterTest {
    private val server = MockWebServer()
    private val defaultUrl = SDKMkSetup.checkUpdateURL
    private val logged = mutableListOf<String>()
    private val observer = object : CompositeObserver {
        override fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
        override fun onLog(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
        override fun onRequestError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
            if (moduleType == LogModuleType.offlinepkg) logged.add("$level $message")
        }
    }
    private val hub = ObserverHub.instance.observers as ListenerBroadcaster

    @Before
    fun startTheServer() {
        // An answer not queued by the test is a 404, which the check reads as no answer.
        server.dispatcher = QueueDispatcher().apply { setFailFast(true) }
        server.start(InetAddress.getLoopbackAddress(), 0)
        SDKMkSetup.checkUpdateURL = server.url("/checkUpdate").toString()
    }

    @After
    fun stop() {
        hub.listeners.remove(observer)
        SDKMkSetup.checkUpdateURL = defaultUrl
        PayCommonUtils.enhanceJs = ""
        server.shutdown()
    }

    /** Dart calls initAPP on the page's engine, and the first update check ends. */
    @Suppress("UNCHECKED_CAST")
    private fun initApp() {
        // The package setup, the lifecycle tracker and the log listeners are bound once per process: bind them to this test's application.
        app.di.Dependencies.initialized.set(false)
        AppLifecycleTracker.registered.set(false)
        AppLifecycleTracker.observers.removeAll { it is PackageUpdater }
        SyncListener.instance.isSetup.set(false)
        CoreRegistry.listenerBroadcaster.value.listeners.clear()
        val app = RuntimeEnvironment.getApplication()
        val cache = FlutterEngineCache.getInstance()
        val cached = cache.get(FlutterEngineGroup.DEFAULT_ENGINE_ID)
        val engine = cached ?: FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/")
        val page = Robolectric.buildActivity(NormalFlutterActivity::class.java).setup()
        try {
            assertEquals(listOf(null), DartSide(engine.dartExecutor).send("dev.flutter.pigeon.app_boot.APPAPI.initAPP", APPAPI.codec as MessageCodec<Any>, null))
        } finally {
            page.pause().stop().destroy()
            if (cached == null) cache.clear()
        }
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
    }

    private fun zipOf(vararg files: Pair<String, String>): Buffer {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip -> files.forEach { zip.putNextEntry(ZipEntry(it.first)); zip.write(it.second.toByteArray()) } }
        return Buffer().write(bytes.toByteArray())
    }

    @Test
    fun comingToTheForegroundChecksForUpdates() {
        initApp()
        hub.listeners.add(observer)
        Robolectric.buildActivity(Activity::class.java).setup()
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
        assertEquals(listOf("INFO checkUpdate"), logged)
        assertEquals(listOf("/checkUpdate", "/checkUpdate"), List(2) { server.takeRequest(5, TimeUnit.SECONDS)?.path })
    }

    /** The answer of the check at initAPP installs a listed package; a later answer that lists it without address withdraws it. */
    @Test
    fun initAppsCheckInstallsTheListedPackageAndALaterCheckWithdrawsIt() {
        server.enqueue(MockResponse().setBody("""{"data":[{"bid":"up1","baseVersion":"2.x","version":3,"url":"${server.url("/up1.zip")}","greyState":1}]}"""))
        server.enqueue(MockResponse().setBody(zipOf("config.json" to "{\"version\":3}", "index.html" to "v3")))
        server.enqueue(MockResponse().setBody("""{"data":[{"bid":"up1","baseVersion":"2.x"}]}"""))
        hub.listeners.add(observer)
        initApp()
        val dir = SyncListener.instance.checkBid("up1", null, null, CheckPolicy.LOCAL_ONLY)!!.getDirectory()
        assertEquals("v3", File(dir, "index.html").readText())

        Robolectric.buildActivity(Activity::class.java).setup()
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
        assertFalse(File(dir).exists())
        assertNull(SyncListener.instance.checkBid("up1", null, null, CheckPolicy.LOCAL_ONLY))
        assertEquals(listOf("/checkUpdate", "/up1.zip", "/checkUpdate"), List(3) { server.takeRequest(5, TimeUnit.SECONDS)?.path })
        assertEquals(listOf("INFO grey up1#2.x: state=1 local=0 same=false", "INFO grey up1#2.x: state=-1 local=3 same=false"), logged.filter { "grey" in it })
    }

    /** A later check that lists a new version of the enhance-script package replaces the old one: the cache serves it, and its script is what the next pages inject. */
    @Test
    fun aCheckListingANewVersionServesItInPlaceOfTheOldOne() {
        for (v in 3..4) {
            server.enqueue(MockResponse().setBody("""{"data":[{"bid":"1000597","version":$v,"url":"${server.url("/v$v.zip")}"}]}"""))
            server.enqueue(MockResponse().setBody(zipOf("config.json" to """{"version":$v,"url":"sdk"}""", "sdk/index.js" to "v$v")))
        }
        initApp()
        val old = SyncListener.instance.checkBid("1000597", null, null, CheckPolicy.LOCAL_ONLY)!!.getDirectory()
        Robolectric.buildActivity(Activity::class.java).setup()
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
        assertEquals(4L, SyncListener.instance.checkBid("1000597", null, null, CheckPolicy.LOCAL_ONLY)!!.getConfig().getVersion())
        assertFalse(File(old).exists())
        assertEquals("v4", PayCommonUtils.enhanceJs)
    }

    /** A check that lists a lower version than the served one (a withdrawn release) serves it: the higher folder goes, and its script is what the pages inject. */
    @Test
    fun aCheckListingALowerVersionServesItInPlaceOfTheHigherOne() {
        for (v in listOf(5, 4)) {
            server.enqueue(MockResponse().setBody("""{"data":[{"bid":"1000597","version":$v,"url":"${server.url("/v$v.zip")}"}]}"""))
            server.enqueue(MockResponse().setBody(zipOf("config.json" to """{"version":$v,"url":"sdk"}""", "sdk/index.js" to "v$v")))
        }
        initApp()
        Robolectric.buildActivity(Activity::class.java).setup()
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
        val served = SyncListener.instance.checkBid("1000597", null, null, CheckPolicy.LOCAL_ONLY)!!
        assertEquals(4L, served.getConfig().getVersion())
        assertEquals(listOf("4"), File(served.getDirectory()).parentFile.list()!!.toList())
        assertEquals("v4", PayCommonUtils.enhanceJs)
    }

    /** A download cut short or that is no archive leaves nothing the cache serves: the version served before stays, and the listeners hear Failed. */
    @Test
    fun aBrokenDownloadLeavesTheServedVersion() {
        val big = (1..400).joinToString("") { "line $it;" }
        server.enqueue(MockResponse().setBody("""{"data":[{"bid":"2001","version":4,"url":"${server.url("/v4.zip")}"},{"bid":"2002","version":2,"url":"${server.url("/b2.zip")}"}]}"""))
        server.enqueue(MockResponse().setBody(zipOf("config.json" to """{"version":4}""")))
        server.enqueue(MockResponse().setBody(zipOf("config.json" to """{"version":2}""")))
        server.enqueue(MockResponse().setBody("""{"data":[{"bid":"2006","version":2,"url":"${server.url("/n2.zip")}"},{"bid":"2001","version":6,"url":"${server.url("/v6.zip")}"},{"bid":"2002","version":3,"url":"${server.url("/b3.zip")}"}]}"""))
        repeat(2) {
            val whole = zipOf("config.json" to """{"version":6}""", "x/index.js" to big)
            server.enqueue(MockResponse().setBody(Buffer().write(whole.readByteArray(whole.size / 2))))
        }
        server.enqueue(MockResponse().setBody("not an archive"))
        initApp()
        val states = mutableListOf<String>()
        CoreRegistry.listenerBroadcaster.value.listeners.add(object : RequestListener {
            override fun onRequestStart(entry: BridgeMessage, state: UpdateState) { states.add("${entry.bid} $state") }
            override fun onDataParsed(bid: String?, config: AppConfig?, map: LinkedHashMap<*, *>?) {}
            override fun onRequestError(code: Int, text: String?, e: Throwable?, tags: Map<*, *>?, level: LogLevel?, type: LogModuleType?) {}
        })
        Robolectric.buildActivity(Activity::class.java).setup()
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
        assertEquals(listOf("2006 Failed", "2001 Failed", "2002 Failed"), states)
        assertNull(SyncListener.instance.checkBid("2006", null, null, CheckPolicy.LOCAL_ONLY))
        for ((bid, version) in listOf("2001" to 4L, "2002" to 2L)) {
            val served = SyncListener.instance.checkBid(bid, null, null, CheckPolicy.LOCAL_ONLY)!!
            assertEquals(version, served.getConfig().getVersion())
            assertEquals(listOf("$version"), File(served.getDirectory()).parentFile.list()!!.toList())
        }
    }

    /** The package listeners hear of a package whose download fails: the enhance-script listener logs it. */
    @Test
    fun aFailedDownloadOfTheEnhanceScriptPackageReachesItsListener() {
        server.enqueue(MockResponse().setBody("""{"data":[{"bid":"1000597","version":3,"url":"${server.url("/v3.zip")}"}]}"""))
        server.enqueue(MockResponse().setResponseCode(404))
        initApp()
        assertTrue(ShadowLog.getLogsForTag("EnhanceInjectorUtils").any { it.msg.startsWith("checkUpdate fail") })
    }
}
