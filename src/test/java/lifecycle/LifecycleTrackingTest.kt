package lifecycle

import android.app.Activity
import fep.report.ReportManager
import fep.report.ReportManagerTest.Companion.reportLeak
import fep.report.ReportManagerTest.Companion.savedReports
import com.talvetra.quanquan.platform.AppApiImpl
import hooks.ActivityHooks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LifecycleTrackingTest {
    @Before
    fun startTheSdks() {
        ReportManager.instance = null
        LifecycleTracking.cache.startedCount = 0
        // The hooks join the application that is current when they load: only the first test's one.
        val app = RuntimeEnvironment.getApplication()
        if (ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks").none { it is ActivityHooks }) {
            app.registerActivityLifecycleCallbacks(ActivityHooks())
        }
        AppApiImpl(app).initAPP()
    }

    @Test
    fun onceAReportIsFilledTheStartedActivitiesMakeTheNextOneForeground() {
        reportLeak("FORK_ANALYSE", "Leak Reference: app.Holder sInstance")
        Robolectric.buildActivity(Activity::class.java).setup()
        reportLeak("FORK_ANALYSE", "Leak Reference: app.Holder sInstance")

        assertEquals(listOf(0, 1), savedReports().map { it.getInt("isForeground") })
        assertEquals("Activity", LifecycleTracking.cache.currentActivityName)
        assertTrue(LifecycleTracking.cache.queue.containsAll(listOf("Activity:create", "Activity:resume")))
    }
}
