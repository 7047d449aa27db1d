package app.webview.report

import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebView
import app.flow.ConfigManager
import app.ids.AppUtils
import app.logsession.LogSessions
import app.task3.LogFlushes
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.normelix.mk.business.ui.NormalWebViewActivity
import com.talvetra.quanquan.platform.AppApiImpl
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewErrorReporterTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app on a fresh log session with the given config switches; returns what the session posts. */
    private fun startWithSwitches(switches: String): LinkedBlockingQueue<JSONObject> {
        LogFlushes.freshSession()
        AppApiImpl(app).initAPP()
        val posts = LogFlushes.capturePosts()
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"switch":$switches}}"""))
        return posts
    }

    /** A sampled third-party page load of the plain web page goes through the log tracker onto the log session's queue. */
    @Test
    fun aFinishedThirdPartyPageIsReportedToTheLogSession() {
        val posts = startWithSwitches("""{"cleanwebviewLoadThirdUrlLogPercentage":"100"}""")
        val intent = Intent(app, NormalWebViewActivity::class.java).setData(Uri.parse("https://a.example/1?x=1"))
        val activity = Robolectric.buildActivity(NormalWebViewActivity::class.java, intent).setup().get()
        val web = activity.binding.webView as WebView
        // A page of the app's own (whitelisted) host is not a third-party load: only the second page is reported
        shadowOf(web).webViewClient.onPageFinished(web, "https://m.example/own")
        shadowOf(web).webViewClient.onPageFinished(web, "https://b.example/2?y=2")

        val seen = ArrayList<JSONObject>()
        var record: JSONObject? = null
        while (record == null) {
            val list = posts.poll(5, TimeUnit.SECONDS)!!.getJSONArray("list")
            seen += (0 until list.length()).map { list.getJSONObject(it) }.filter { it.toString().contains("third_party_load_on_native") }
            record = seen.lastOrNull()
        }
        assertEquals(1, seen.size)
        assertEquals("momo-web", record.getString("category"))
        val logged = record.getJSONObject("payload")
        assertEquals("https://a.example/1?x=1", logged.getJSONObject("info").getString("url"))
        assertEquals("https://a.example/1", logged.getJSONObject("ext").getString("entry_absurl"))
        assertEquals("https://b.example/2", logged.getJSONObject("ext").getString("location_absurl"))
        LogFlushes.restorePosts()
    }

    /** Drops the page loggers, which read MKAllowAllLogs when made and outlive each test. */
    private fun freshPageLoggers() =
        (LogSessions::class.java.getDeclaredField("sessions").apply { isAccessible = true }.get(LogSessions) as MutableMap<*, *>).clear()

    /** With MKAllowAllLogs on and no debugger asking for logs, an MK page's error line goes through the log tracker onto the log session's queue. */
    @Test
    fun withAllLogsAllowedAnMkPagesErrorLineIsReported() {
        freshPageLoggers()
        val posts = startWithSwitches("""{"MKAllowAllLogs":"1"}""")
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage("[CL][WE]boom", "https://m.example/page", 2, ConsoleMessage.MessageLevel.ERROR))

        var record: JSONObject? = null
        while (record == null) {
            val list = posts.poll(5, TimeUnit.SECONDS)!!.getJSONArray("list")
            record = (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.toString().contains("[WE]boom") }
        }
        assertEquals("momo-web", record.getString("category"))
        LogFlushes.restorePosts()
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{}}"""))
        freshPageLoggers()
    }
}
