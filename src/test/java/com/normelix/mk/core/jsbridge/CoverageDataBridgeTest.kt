package com.normelix.mk.core.jsbridge

import android.content.Intent
import android.webkit.JsPromptResult
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page's storage bridge call setCoverageData: the lines are appended to a file under the commit's coverage folder (TaskRunnable kind 6). */
@RunWith(RobolectricTestRunner::class)
class CoverageDataBridgeTest {

    @Test
    fun coverageLinesAreWrittenUnderTheCommitAndAKeyLeavingItIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        val intent = Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get().webView
        fun send(key: String) = shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"storage","action":"setCoverageData","params":{"key":"$key","commitid":"c1","value":"[\"l1\",\"l2\"]"}}""", "", JsPromptResult {})
        send("../../escaped.json")
        send("cov.json")

        val file = File(app.filesDir, "coverage/6/c1/cov.json")
        val deadline = System.currentTimeMillis() + 5000
        while (!(file.exists() && file.length() > 0) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("l1\nl2\n", file.readText())
        assertFalse(File(app.filesDir, "coverage/escaped.json").exists())
    }
}
