package app.task3

import android.app.Activity
import android.os.Build
import app.push.core.PushUtils
import app.log.AdLogger
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup
import trackers.EventTrackerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.json.JSONObject
import scheduler.ThreadPools
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    @Before
    fun freshSession() {
        // A flush task left by an earlier test, waiting while its uploads are off, would hold the flush thread.
        (SessionManager.instance?.uploadState as LogBuffer?)?.run {
            flushTask?.cancel(false)
            uploadEnabled = true
            synchronized(lock) { (lock as Object).notifyAll() }
        }
        SessionManager.instance = null
        // The foreground callbacks are bound once per process; each test's application needs its own.
        SDKMuLogSetup::class.java.getDeclaredField("foregroundBound").apply { isAccessible = true }.setBoolean(SDKMuLogSetup, false)
    }

    @Test
    fun initActivatesTheSessionAndTheForegroundTogglesUploads() {
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val buffer = SessionManager.getInstance().uploadState as LogBuffer
        assertTrue(buffer.uploadEnabled)
        assertEquals("YOUR_MULOG_APP_ID", AppGlobals.appId)
        assertTrue(AppGlobals.sessionCache.containsKey("momo-web"))

        val page = Robolectric.buildActivity(Activity::class.java).setup()
        page.pause().stop()
        assertFalse(buffer.uploadEnabled)
        page.start()
        assertTrue(buffer.uploadEnabled)
    }

    /** Captures what the flush task posts, as the MULog requester would send it. */
    private fun capturePosts(): LinkedBlockingQueue<JSONObject> {
        val posts = LinkedBlockingQueue<JSONObject>()
        AppGlobals.initCallback = object : PostClient {
            override fun requestPostData(url: String, header: Map<String, String>?, data: ByteArray): String {
                posts.add(JSONObject(GZIPInputStream(data.inputStream()).readBytes().toString(Charsets.UTF_8)))
                return "{}"
            }
            override fun requestPostFile(url: String, header: Map<String, String>, file: File) = false
        }
        return posts
    }

    private val requester = AppGlobals.initCallback

    @After
    fun stopFlush() {
        (SessionManager.getInstance().uploadState as LogBuffer?)?.flushTask?.cancel(false)
        AppGlobals.initCallback = requester
    }

    @Test
    fun anMkPageEventIsUploadedByTheLogFlush() {
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val posts = capturePosts()
        // An MK page's tracked event reaches MULog through the tracker the MK setup installs.
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        EventTrackerProvider.getTracker()!!.track("onTaskSuccess", mapOf("id" to "7"), "https://m.example/p")
        val record = posts.poll(5, TimeUnit.SECONDS)!!.getJSONArray("list").getJSONObject(0)
        assertEquals("momo-web", record.getString("category"))
        assertEquals("7", record.getJSONObject("payload").getJSONObject("info").getString("id"))
    }

    @Test
    fun aSecondRecordBeforeTheFlushRunsReplacesThePeriodicTask() {
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        capturePosts()
        val buffer = SessionManager.getInstance().uploadState as LogBuffer
        // The flush executor is busy, so the first flush task has not run when the second record comes.
        val busy = CountDownLatch(1)
        ThreadPools.getExecutor(5).execute { busy.await() }
        AdLogger.create("quanquan").submit()
        val first = buffer.flushTask
        AdLogger.create("quanquan").submit()
        busy.countDown()
        assertTrue(first.isCancelled)
        assertFalse(buffer.flushTask.isCancelled)
    }

    @Test
    fun sessionCommonInfoCarriesTheDeviceWithAnEncodedModel() {
        PushUtils.cachedModel = null
        ShadowBuild.setModel("Pix el\u0001")
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val info = AppGlobals.mulogFetcher.appCommonInfo
        assertEquals("YOUR_MULOG_APP_ID", info.getString("appID"))
        assertEquals(Build.BRAND, info.getString("brand"))
        assertEquals("Pix+el%01", info.getString("mobile_type"))
        assertEquals("Android", info.getString("os"))
    }
}
