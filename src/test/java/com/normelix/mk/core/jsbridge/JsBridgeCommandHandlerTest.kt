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
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import fdt.FdtManager
import report.InitParams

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
    fun plainConfig() {
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{}}"""))
        FdtManager.debugDnsOpen = false
    }

    private fun send(action: String, params: String, module: String = "storage") {
        shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"$module","action":"$action","params":$params}""", "", JsPromptResult {})
    }

    /** Asks getItem until the stored value (written on a pool thread) reads as [expected]; returns the last answer. */
    private fun getItem(expected: String, path: String = "game", key: String = "score"): String? {
        var got: String? = null
        for (i in 0 until 60) {
            send("getItem", """{"path":"$path","key":"$key","callback":"cb"}""")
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

    /** The page's last answer to its callback cb, as a JSON object. */
    private fun answer(): JSONObject {
        ShadowLooper.idleMainLooper()
        return JSONObject(JSONArray("[" + shadowOf(web).lastEvaluatedJavascript.removePrefix("cb(").removeSuffix(")") + "]").getString(0))
    }

    @Test
    fun boostChangeStateAnswersOk() {
        send("changeState", """{"callback":"cb","data":{"state":2}}""", "boost")
        assertEquals("ok", answer().getString("em"))
    }

    @Test
    fun theDeviceModuleAnswersScreenAndNetworkInfo() {
        send("getScreenInfo", """{"callback":"cb"}""", "device")
        val metrics = page.resources.displayMetrics
        assertEquals(listOf(metrics.widthPixels, metrics.heightPixels), answer().let { listOf(it.getInt("width"), it.getInt("height")) })
        send("getNetworkType", """{"callback":"cb"}""", "device")
        assertTrue(answer().getString("network_type").isNotEmpty())
    }

    @Test
    fun removeItemDropsTheStoredItem() {
        send("setItem", """{"path":"game","key":"score","value":"12"}""")
        assertEquals("12", getItem("12"))
        send("removeItem", """{"path":"game","key":"score"}""")
        assertEquals("", getItem(""))
    }

    @Test
    fun fdtDisconnectEndsTheDebugSessionAndCheckDnsTellsTheDebugDnsState() {
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"switch":{"mkFDTBridgeEnable":"1"}}}"""))
        FdtManager.running = true
        send("disconnect", """{"callback":"cb"}""", "fdt")
        assertEquals("ok", answer().getString("em"))
        assertFalse(FdtManager.running)
        FdtManager.debugDnsOpen = true
        send("checkDNSStatus", """{"callback":"cb"}""", "fdt")
        assertEquals("1", answer().getString("data"))
    }

    @Test
    fun withoutTheConfigSwitchFdtCallsOnlyToast() {
        FdtManager.running = true
        send("disconnect", """{"callback":"cb"}""", "fdt")
        ShadowLooper.idleMainLooper()
        assertTrue(FdtManager.running)
        assertEquals("需要配置config才可以使用FDT哦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theGamesStampAfterItsStartMarkLogsTheStartTime() {
        InitParams.getInstance().logs = null
        send("setItem", """{"path":"MKLog","key":"WolfGameTimeStampStart","value":"1000"}""")
        assertEquals("1000", getItem("1000", "MKLog", "WolfGameTimeStampStart"))
        send("setItem", """{"path":"MKLog","key":"WolfGameTimeStamp","value":"1500"}""")
        val log = InitParams.getInstance().logs!!.single()
        assertEquals(listOf("wolfgame_start_time", "https://m.example/page", 500L), listOf(log.name, log.url, log.duration))
        assertEquals("", getItem("", "MKLog", "WolfGameTimeStampStart"))
    }
}
