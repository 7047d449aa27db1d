package analytics.store

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.tracking.EventConfigManager
import app.tracking.TrackerServer
import com.normelix.mk.business.ui.NormalWebViewActivity
import com.talvetra.quanquan.platform.AppApiImpl
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.TaskExecutor

/** The tracker's store (MAT): the pulled element config, the events of tracked clicks, their upload. */
@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val tracker = TrackerServer()
    private val server get() = tracker.server

    private val db get() = EventStore.getInstance(app).delegate as SQLiteDatabase

    private fun names() = db.rawQuery("select event_name from event order by _id", null).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    /** Starts the tracker with a config that names the plain page's back button, then clicks it. */
    private fun clickTheConfiguredBackButton(uploadAnswer: MockResponse) {
        server.enqueue(MockResponse().setBody("""{"data":[{"eventType":1,"elementId":"mk_normal_back","eventName":"go_back"}]}"""))
        server.enqueue(uploadAnswer)
        AppApiImpl(app).initAPP()
        server.takeRequest(5, TimeUnit.SECONDS)!!
        val deadline = System.currentTimeMillis() + 15_000
        while ((EventConfigManager.instance.payload as List<*>?).isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val intent = Intent(app, NormalWebViewActivity::class.java).setData(Uri.parse("https://a.example/1"))
        Robolectric.buildActivity(NormalWebViewActivity::class.java, intent).setup().get().binding.backIcon.performClick()
        TaskExecutor.getInstance().executor.submit {}.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun aClickOnAConfiguredElementIsStoredUploadedAndThenDeleted() {
        clickTheConfiguredBackButton(MockResponse().setBody("""{"data":true}"""))
        val upload = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(upload.path!!.endsWith("/saveSchemaBatch/noencrypt/datainf_hellodata_client_point"))
        // Its events go out encrypted under a one-time key.
        val body = JSONObject(upload.body.readUtf8())
        assertTrue(body.getString("rk").isNotEmpty() && body.getString("data").isNotEmpty())
        assertEquals(emptyList<String>(), names())
    }

    @Test
    fun anUploadTheServerDoesNotAnswerKeepsTheEventRow() {
        clickTheConfiguredBackButton(MockResponse().setResponseCode(502).setBody("bad gateway"))
        assertEquals(2, server.requestCount)
        assertEquals(listOf("go_back"), names())
        db.rawQuery("select event_type, page_name, platform from event", null).use { c ->
            c.moveToFirst()
            assertEquals(listOf("1", NormalWebViewActivity::class.java.name, "android"), listOf(c.getString(0), c.getString(1), c.getString(2)))
        }
    }

    @Test
    fun anUploadTheServerRefusesKeepsTheEventRow() {
        clickTheConfiguredBackButton(MockResponse().setBody("""{"data":false}"""))
        assertEquals(2, server.requestCount)
        assertEquals(listOf("go_back"), names())
    }

    /** Only the newest config is kept. */
    @Test
    fun savingAConfigDropsTheOlderOnes() {
        val store = EventStore.getInstance(app)
        listOf("[1]", "[2]", "[3]").forEach { store.saveConfig(it) }
        assertEquals(listOf("[3]"), store.queryConfigs())
    }

    /**
     * Pages of 20 go out in id order and only their rows are deleted; a short last page within 15 s of
     * an upload waits for a later call.
     */
    @Test
    fun aShortPageRightAfterAnUploadWaits() {
        server.enqueue(MockResponse().setBody("{}"))
        AppApiImpl(app).initAPP()
        server.takeRequest(5, TimeUnit.SECONDS)!!
        server.enqueue(MockResponse().setBody("""{"data":true}"""))
        repeat(23) { db.insert("event", null, ContentValues().apply { put("event_name", "e$it") }) }
        EventStore.getInstance(app).uploadPending(false)
        assertEquals(2, server.requestCount)
        assertEquals(listOf("e20", "e21", "e22"), names())
    }
}
