package app.task3

import android.app.Activity
import app.log.AdLogger
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    @Before
    fun freshSession() {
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

        // A record lands on the session's queue.
        val record = AdLogger.create("quanquan").apply { tag = "click"; message = "m" }
        assertTrue(record.submit())
        assertEquals(1, (buffer.queue.children as Collection<*>).size)
    }
}
