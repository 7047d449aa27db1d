package app.coroutine

import android.content.Context
import app.context.AppContext
import app.update.BridgeMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PackageRecorderTest {
    @Test
    fun loadsRecordsClearsExpiredUsageAndFlushes() = runBlocking {
        AppContext.sContext = RuntimeEnvironment.getApplication()
        val prefs = AppContext.sContext.getSharedPreferences("fep_package", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        prefs.edit().putString("pkg_record_b1", """{"asym":1,"usedVer":5,"verData":{"t":{"lastUpdateT":1,"fullVers":
            {"5":{"fullVer":5,"lastVisitT":0},"6":{"fullVer":6,"lastVisitT":$now}}}}}""").commit()

        val recorder = PackageRecorder()
        recorder.prepare()
        recorder.resumeRecord()
        assertEquals(setOf("5", "6"), recorder.recordFor("b1").verData["t"]!!.fullVers.keys)

        for (ver in listOf(5L, 6L)) {
            ExpiredRecordCheckJob(recorder, BridgeMessage("b1").apply { verCode = ver; packageTag = "t" }).run()
        }
        assertEquals(setOf("6"), recorder.recordFor("b1").verData["t"]!!.fullVers.keys)

        recorder.flush()
        val stored = prefs.getString("pkg_record_b1", "")!!
        assertTrue(stored, stored.contains("\"6\"") && !stored.contains("\"5\":"))
    }
}
