package com.talvetra.quanquan.mkbridge

import android.content.Intent
import android.os.Looper
import android.webkit.JsPromptResult
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import com.alipay.sdk.app.PayTask
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MkPayBridgeTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication().also { SDKMkSetup.init(it) }
    /** An MK page: the MK setup's host config adds the pay bridge to its web view. */
    private val webView = Robolectric.buildActivity(MKWebCommonActivity::class.java,
        Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
    private val cashier = MkPayBridge.melreVanLauncher

    @After
    fun tearDown() {
        server.shutdown()
        MkPayBridge.melreVanLauncher = cashier
        PayTask.setResultStatusForTest(null)
    }

    /** Runs one page call and returns the JSON the bridge hands to the page's callback "cb". */
    private fun call(func: String, orderNo: String, vararg bodies: String): JSONObject {
        bodies.forEach { server.enqueue(MockResponse().setBody(it)) }
        val cb = "cb" + orderNo
        val data = JSONObject().put("callback", cb).put("orderNo", orderNo)
            .put("payInfoUrl", server.url("/info").toString()).put("checkUrl", server.url("/check").toString())
        // The page's bridge message, sent over a prompt.
        shadowOf(webView).webChromeClient.onJsPrompt(webView, "https://m.example/page",
            JSONObject().put("module", "pay").put("action", func).put("params", data).toString(), "", JsPromptResult {})
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            if (js != null && js.startsWith("$cb(")) return JSONObject(JSONObject("{\"v\":" + js.removePrefix("$cb(").removeSuffix(")") + "}").getString("v"))
            Thread.sleep(10)
        }
        throw AssertionError("no answer " + server.requestCount)
    }

    @Test
    fun aliPayIsCancelledByDefault() {
        val answer = call("aliPay", "A1", """{"payInfo":"biz=1"}""")
        assertEquals(1, answer.getInt("status"))
        assertEquals("cancelled", answer.getString("message"))
        assertEquals("orderNo=A1", server.takeRequest().body.readUtf8())
    }

    @Test
    fun aliPaySucceedsOnlyWhenTheOrderCheckSaysFive() {
        PayTask.setResultStatusForTest("9000")
        assertEquals("支付成功", call("aliPay", "A2", """{"payInfo":"biz=1"}""", """{"status":5}""").getJSONObject("data").getString("message"))
        PayTask.setResultStatusForTest("9000")
        assertEquals("支付失败", call("aliPay", "A3", """{"payInfo":"biz=1"}""", """{"status":3}""").getString("message"))
    }

    @Test
    fun douyinPayReportsTheSdkResult() {
        MkPayBridge.melreVanLauncher = { _, payInfo, callback ->
            callback.onResult(mapOf("resultCode" to if (payInfo["token"] == "t") "2" else "0", "errorMsg" to ""))
        }
        assertEquals("支付失败(2)", call("douyinPay", "D1", """{"payInfo":{"token":"t"}}""").getString("message"))
    }

    @Test
    fun errorsReachThePage() {
        assertEquals("订单号为空", call("aliPay", "").getString("message"))
        assertEquals("余额不足", call("aliPay", "A4", """{"errorMsg":"余额不足"}""").getString("message"))
        MkPayBridge.melreVanLauncher = { _, _, _ -> throw IllegalStateException("no cashier") }
        assertEquals("支付异常: no cashier", call("douyinPay", "D2", """{"payInfo":{"a":"b"}}""").getString("message"))
    }
}
