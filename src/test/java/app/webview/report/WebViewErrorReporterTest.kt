package app.webview.report

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.flow.ConfigManager
import app.ids.AppUtils
import app.task3.AppGlobals
import app.task3.LogBuffer
import app.task3.PostClient
import app.task3.SessionManager
import com.normelix.mk.business.ui.NormalWebViewActivity
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup
import org.json.JSONObject
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewErrorReporterTest {

    /** A sampled third-party page load of the plain web page goes through the log tracker onto the log session's queue. */
    @Test
    fun aFinishedThirdPartyPageIsReportedToTheLogSession() {
        // A flush task left by an earlier test, waiting while its uploads are off, would hold the flush thread.
        (SessionManager.instance?.uploadState as LogBuffer?)?.run {
            flushTask?.cancel(false)
            uploadEnabled = true
            synchronized(lock) { (lock as Object).notifyAll() }
        }
        SessionManager.instance = null
        SDKMuLogSetup::class.java.getDeclaredField("foregroundBound").apply { isAccessible = true }.setBoolean(SDKMuLogSetup, false)
        val app = RuntimeEnvironment.getApplication()
        AppApiImpl(app).initAPP()
        val requester = AppGlobals.initCallback
        val posts = LinkedBlockingQueue<JSONObject>()
        // What the log flush posts, as the MULog requester would send it.
        AppGlobals.initCallback = object : PostClient {
            override fun requestPostData(url: String, header: Map<String, String>?, data: ByteArray): String {
                posts.add(JSONObject(GZIPInputStream(data.inputStream()).readBytes().toString(Charsets.UTF_8)))
                return "{}"
            }
            override fun requestPostFile(url: String, header: Map<String, String>, file: File) = false
        }
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"switch":{"cleanwebviewLoadThirdUrlLogPercentage":"100"}}}"""))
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
        AppGlobals.initCallback = requester
    }
}
