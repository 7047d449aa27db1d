package app.task3

import android.app.Activity
import android.os.Build
import app.push.core.PushUtils
import app.log.AdLogger
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import trackers.EventTrackerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import scheduler.ThreadPools
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    @Before
    fun freshSession() = LogFlushes.freshSession()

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

    @After
    fun stopFlush() {
        (SessionManager.getInstance().uploadState as LogBuffer?)?.flushTask?.cancel(false)
        LogFlushes.restorePosts()
    }

    @Test
    fun anMkPageEventIsUploadedByTheLogFlush() {
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val posts = LogFlushes.capturePosts()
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
        LogFlushes.capturePosts()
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
        val posts = LogFlushes.capturePosts()
        AdLogger.create("quanquan").submit()
        // The flushed batch carries the session's common info.
        val info = posts.poll(5, TimeUnit.SECONDS)!!
        assertEquals("YOUR_MULOG_APP_ID", info.getString("appID"))
        assertEquals(Build.BRAND, info.getString("brand"))
        assertEquals("Pix+el%01", info.getString("mobile_type"))
        assertEquals(Build.VERSION.RELEASE, info.getString("rom"))
    }
}
