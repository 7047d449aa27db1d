package app.payevent

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.webkit.JsPromptResult
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayEventLoggerTest {
    /** A page's Douyin pay, through the default cashier launcher: the logger notes which Douyin apps are installed. */
    @Test
    fun aDouyinPayRecordsTheInstalledDouyinApps() {
        val app = RuntimeEnvironment.getApplication().also { SDKMkSetup.init(it) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.ss.android.ugc.aweme"; versionName = "30.1.0"; longVersionCode = 301
        })
        PayEventLogger.commonParams = null
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("""{"payInfo":{"token":"t","partnerid":"p1"}}""")) }
        val webView = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        val data = JSONObject().put("callback", "cb").put("orderNo", "D1").put("payInfoUrl", server.url("/info").toString())
        shadowOf(webView).webChromeClient.onJsPrompt(webView, "https://m.example/page",
            JSONObject().put("module", "pay").put("action", "douyinPay").put("params", data).toString(), "", JsPromptResult {})
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (PayEventLogger.commonParams != null) break
            Thread.sleep(10)
        }
        val common = PayEventLogger.commonParams!!
        assertEquals("30.1.0", common.getString("dy_pkg_version_name"))
        assertEquals(301L, common.getLong("dy_pkg_version_code"))
        assertEquals(false, common.getBoolean("dy_lite_available"))
        server.shutdown()
    }
}
