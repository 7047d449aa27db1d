package app.tracking

import analytics.store.EventStore
import android.os.Looper
import events.ElementEvent
import com.talvetra.quanquan.platform.AppApiImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.ApiRegistry
import utils.TaskExecutor

@RunWith(RobolectricTestRunner::class)
class EventConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshStores() {
        // Both keep the first application they saw; each test's application needs its own.
        EventConfigManager.instance = null
        EventStore.instance = null
    }

    @Test
    fun theElementConfigSavedByAnEarlierRunIsLoadedWhenTheTrackerStarts() {
        EventStore.getInstance(app).saveConfig("""[{"eventType":2,"elementId":"buy","eventName":"click_buy"}]""")
        AppApiImpl(app).initAPP()
        TaskExecutor.getInstance().executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ApiRegistry.getInstance().configLoaded)
        val loaded = EventConfigManager.instance.payload as List<*>
        assertEquals("click_buy", (loaded.single() as ElementEvent).eventName)
    }
}
