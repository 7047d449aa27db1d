package com.talvetra.quanquan.mk

import android.content.Intent
import android.os.Build
import android.webkit.JsPromptResult
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The host's device bridge on an MK page, asked as the page asks: a prompt. */
@RunWith(RobolectricTestRunner::class)
class AppBootBridgeTest {
    @Test
    fun theHostAnswersThePagesClientAndSystemInfo() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        val (client, system) = listOf("getClientInfo", "getSystemInfo").map { action ->
            shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
                """{"module":"device","action":"$action","params":{"callback":"cb"}}""", "", JsPromptResult {})
            ShadowLooper.idleMainLooper()
            JSONObject(JSONObject("{\"v\":" + shadowOf(web).lastEvaluatedJavascript.removePrefix("cb(").removeSuffix(")") + "}").getString("v"))
        }
        assertEquals(app.packageManager.getApplicationLabel(app.applicationInfo).toString(), client.getString("appName"))
        assertEquals(2000, client.getInt("appIntVersion"))
        assertEquals(Build.VERSION.SDK_INT, system.getInt("systemVersion"))
    }
}
