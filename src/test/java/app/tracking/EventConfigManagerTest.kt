package app.tracking

import analytics.store.EventStore
import android.os.Looper
import events.ElementEvent
import com.talvetra.quanquan.platform.AppApiImpl
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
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
    @get:Rule
    val tracker = TrackerServer()
    private val server get() = tracker.server

    @Test
    fun theElementConfigSavedByAnEarlierRunIsLoadedWhenTheTrackerStarts() {
        server.enqueue(MockResponse().setBody("{}"))
        EventStore.getInstance(app).saveConfig("""[{"eventType":2,"elementId":"buy","eventName":"click_buy"}]""")
        AppApiImpl(app).initAPP()
        TaskExecutor.getInstance().executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ApiRegistry.getInstance().configLoaded)
        val loaded = EventConfigManager.instance.payload as List<*>
        assertEquals("click_buy", (loaded.single() as ElementEvent).eventName)
    }

    /** The started tracker pulls the element config from the server, keeps it and saves it for the next run. */
    @Test
    fun theTrackerStartPullsTheElementConfigAndSavesIt() {
        server.enqueue(MockResponse().setBody("""{"data":[{"eventType":1,"elementId":"back","eventName":"go_back"}]}"""))
        AppApiImpl(app).initAPP()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.path!!.endsWith("/getElements"))
        assertEquals("quanquan", JSONObject(request.body.readUtf8()).getString("projectScheme"))
        val deadline = System.currentTimeMillis() + 5_000
        while (EventStore.getInstance(app).queryConfigs().isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("""[{"eventType":1,"elementId":"back","eventName":"go_back"}]""", EventStore.getInstance(app).queryConfigs()!!.single())
        assertEquals("go_back", ((EventConfigManager.instance.payload as List<*>).single() as ElementEvent).eventName)
    }
}
