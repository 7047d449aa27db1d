package app.webview2

import android.content.Intent
import app.util.PayCommonUtils
import com.normelix.mk.business.ui.MKWebCommonActivity
import android.webkit.JsPromptResult
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The MK page's chrome client as the web view drives it while a page loads. */
@RunWith(RobolectricTestRunner::class)
class MkWebChromeClientTest {
    @Test
    fun theConsoleScriptIsInjectedOnceTheLoadPassesThirtyPercent() {
        PayCommonUtils.enhanceJs = ""
        val app = RuntimeEnvironment.getApplication()
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        val chrome = shadowOf(web).webChromeClient
        chrome.onProgressChanged(web, 30)
        assertEquals("https://m.example/page", shadowOf(web).lastLoadedUrl)
        chrome.onProgressChanged(web, 31)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:console.error=(function(func)"))
    }

    @Test
    fun afterTheMkSetupABridgePromptFromAHostOutsideTheWhiteListIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        val message = """{"module":"device","action":"getNetworkType","params":{"callback":"cb"}}"""
        assertTrue(shadowOf(web).webChromeClient.onJsPrompt(web, "https://evil.example/page", message, "", JsPromptResult {}))
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(web).lastEvaluatedJavascript)
        shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page", message, "", JsPromptResult {})
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("cb("))
    }
}
