package fep.report

import ad.manager.AdManager
import app.adloader.util.ListUtils
import com.talvetra.quanquan.platform.AppApiImpl
import issues.Issue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import traceplugin.TracePlugin

/** The radar reports a plugin of the Matrix runtime sends, once initAPP has started the crash SDK. */
@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    @Before
    fun startTheSdks() {
        // The manager keeps the log file of the test that built it first.
        ReportManager.instance = null
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
    }

    @Test
    fun aForkAnalysedLeakIsFilledAndSavedWithItsReferenceChain() {
        reportLeak("NO_DUMP", "Leak Reference: static app.Holder sInstance")
        reportLeak("FORK_ANALYSE", "no chain")
        reportLeak("FORK_ANALYSE", "Leak Reference: static app.Holder sInstance; ; app.LeakyActivity mView")

        val line = savedReports().single()
        assertEquals("app.LeakyActivity", line.getString("completePageName"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, line.getString("packageName"))
        assertEquals(
            """[{"referenceType":"static","className":"app.Holder","referenceName":"sInstance"},""" +
                """{"referenceType":"","className":"app.LeakyActivity","referenceName":"mView"}]""",
            line.getJSONArray("stack").toString(),
        )
    }

    companion object {
        /** A memory issue as the resource plugin reports it, sent through the plugin the runtime holds. */
        fun reportLeak(mode: String, detail: String) {
            val issue = Issue()
            issue.type = "memory"
            issue.data.put("dump_mode", mode).put("activity", "app.LeakyActivity").put("leak_detail", detail)
            AdManager.getInstance()!!.findModule(TracePlugin::class.java)!!.onDetectIssue(issue)
        }

        fun savedReports(): List<JSONObject> =
            ListUtils.getLogFile().takeIf { it.exists() }?.readLines()?.map(::JSONObject) ?: emptyList()
    }
}
