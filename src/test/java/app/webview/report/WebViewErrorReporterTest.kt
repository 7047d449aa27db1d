package app.webview.report

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.flow.ConfigManager
import app.ids.AppUtils
import app.task3.LogBuffer
import app.task3.SessionManager
import com.normelix.mk.business.ui.NormalWebViewActivity
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup
import org.json.JSONObject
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
        SessionManager.instance = null
        SDKMuLogSetup::class.java.getDeclaredField("foregroundBound").apply { isAccessible = true }.setBoolean(SDKMuLogSetup, false)
        val app = RuntimeEnvironment.getApplication()
        AppApiImpl(app).initAPP()
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"switch":{"cleanwebviewLoadThirdUrlLogPercentage":"100"}}}"""))
        val intent = Intent(app, NormalWebViewActivity::class.java).setData(Uri.parse("https://a.example/1?x=1"))
        val activity = Robolectric.buildActivity(NormalWebViewActivity::class.java, intent).setup().get()
        val web = activity.binding.webView as WebView
        // A page of the app's own (whitelisted) host is not a third-party load: only the second page is reported
        shadowOf(web).webViewClient.onPageFinished(web, "https://m.example/own")
        shadowOf(web).webViewClient.onPageFinished(web, "https://b.example/2?y=2")

        val queue = (SessionManager.getInstance().uploadState as LogBuffer).queue.children as Collection<*>
        val deadline = System.currentTimeMillis() + 5000
        while (queue.none { it.toString().contains("third_party_load_on_native") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
        val records = queue.map { it.toString() }.filter { it.contains("third_party_load_on_native") }
        assertEquals(1, records.size)
        val record = JSONObject(records[0])
        assertEquals("momo-web", record.getString("business"))
        assertEquals("https://a.example/1?x=1", record.getJSONObject("info").getString("url"))
        assertEquals("https://a.example/1", record.getJSONObject("ext").getString("entry_absurl"))
        assertEquals("https://b.example/2", record.getJSONObject("ext").getString("location_absurl"))
    }
}
