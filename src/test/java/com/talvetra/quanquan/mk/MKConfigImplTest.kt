package com.talvetra.quanquan.mk

import android.content.Intent
import android.webkit.JsPromptResult
import app.bridge2.PendingList
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import plugins.DartSide

@RunWith(RobolectricTestRunner::class)
class MKConfigImplTest {
    private val global = "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi."

    /** The host config's UA settings and app key reach the MK web views' base user agent that Dart asks for. */
    @Test
    fun afterTheMkSetupTheBaseUserAgentIsBuiltFromTheHostConfig() {
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        val ua = DartSide().call(global + "getBaseUserAgent", 9)!![0] as String
        assertTrue(ua, ua.startsWith("momoKit/1.0.0 momoWebView/1.0.0 android/2000(") && ua.contains(";appId/quanquan;"))
    }

    /** The host's safety config lets bridge calls through only from its own hosts and those Dart whitelisted. */
    @Test
    fun aPageMayCallTheBridgeOnlyOnceItsHostIsWhitelisted() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        PendingList.items.clear()
        val page = "https://h5.partner.test/page"
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", page)).setup().get().webView
        fun ask(): Boolean {
            shadowOf(web).webChromeClient.onJsPrompt(web, page,
                """{"module":"device","action":"getSystemInfo","params":{"callback":"cb"}}""", "", JsPromptResult {})
            ShadowLooper.idleMainLooper()
            return shadowOf(web).lastEvaluatedJavascript?.startsWith("cb(") == true
        }
        assertFalse(ask())
        DartSide().call(global + "setWhiteList", 9, listOf("h5.partner.test"))
        try {
            assertTrue(ask())
        } finally {
            PendingList.items.clear()
        }
    }
}
