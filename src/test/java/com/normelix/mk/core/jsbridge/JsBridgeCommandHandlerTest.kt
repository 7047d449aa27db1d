package com.normelix.mk.core.jsbridge

import android.content.Intent
import android.view.WindowManager
import android.webkit.JsPromptResult
import app.flow.ConfigManager
import app.ids.AppUtils
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The MK page's storage bridge calls (setItem's cache write on the pool, getItem, clearItem) and fdt calls, sent as the page's prompts. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeCommandHandlerTest {
    private lateinit var page: MKWebCommonActivity
    private lateinit var web: MKWebView

    @Before
    fun openPage() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        val intent = Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")
        page = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get()
        web = page.webView
    }

    @After
    fun plainConfig() = ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{}}"""))

    private fun send(action: String, params: String, module: String = "storage") {
        shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"$module","action":"$action","params":$params}""", "", JsPromptResult {})
    }

    /** Asks getItem until the stored value (written on a pool thread) reads as [expected]; returns the last answer. */
    private fun getItem(expected: String): String? {
        var got: String? = null
        for (i in 0 until 60) {
            send("getItem", """{"path":"game","key":"score","callback":"cb"}""")
            ShadowLooper.idleMainLooper()
            got = shadowOf(web).lastEvaluatedJavascript?.let { JSONArray("[" + it.substringAfter("(").dropLast(1) + "]").getString(0) }
                ?: shadowOf(web).lastLoadedUrl?.takeIf { it.startsWith("javascript:cb(") }?.substringAfter("('")?.dropLast(2)
            if (got == expected) return got
            Thread.sleep(50)
        }
        return got
    }

    @Test
    fun setItemWritesTheCacheFileThatGetItemReads() {
        send("setItem", """{"path":"game","key":"score","value":"12"}""")
        assertEquals("12", getItem("12"))
    }

    @Test
    fun clearItemDropsThePathsStoredItems() {
        send("setItem", """{"path":"game","key":"score","value":"12"}""")
        assertEquals("12", getItem("12"))
        send("clearItem", """{"path":"game"}""")
        assertEquals("", getItem(""))
    }

    @Test
    fun keepScreenAlwaysLightKeepsThePagesScreenOnWhenTheConfigEnablesTheFdtBridge() {
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"switch":{"mkFDTBridgeEnable":"1"}}}"""))
        send("keepScreenAlwaysLight", """{"callback":"cb"}""", "fdt")
        ShadowLooper.idleMainLooper()
        assertTrue(page.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
