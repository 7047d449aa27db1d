package app.callback

import android.content.Intent
import android.os.Looper
import android.webkit.JsPromptResult
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.ss.android.melrevan.utils.PayCacheUtils
import com.talvetra.quanquan.platform.AppApiImpl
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
import org.robolectric.shadows.ShadowToast

/** ListenerAdapter as the Douyin cashier's result listener (PayLauncher), reached by an MK page's douyinPay call. */
@RunWith(RobolectricTestRunner::class)
class ListenerAdapterTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication().also { AppApiImpl(it).initAPP(); PayCacheUtils.lastInvokeTimes.clear() }
    private val webView = Robolectric.buildActivity(MKWebCommonActivity::class.java,
        Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView

    @After
    fun stop() = server.shutdown()

    private fun pay(orderNo: String) {
        server.enqueue(MockResponse().setBody("""{"payInfo":{"partnerid":"p1","appid":"a1","token":"t"}}"""))
        val data = JSONObject().put("callback", "cb$orderNo").put("orderNo", orderNo)
            .put("payInfoUrl", server.url("/info").toString()).put("checkUrl", server.url("/check").toString())
        shadowOf(webView).webChromeClient.onJsPrompt(webView, "https://m.example/page",
            JSONObject().put("module", "pay").put("action", "douyinPay").put("params", data).toString(), "", JsPromptResult {})
    }

    @Test
    fun aSecondPayOfTheSameAppWithinASecondIsRefusedThroughTheResultListenerWithAToast() {
        pay("D1")
        server.takeRequest()
        pay("D2")
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            if (js != null && js.startsWith("cbD2(")) {
                val answer = JSONObject(JSONObject("{\"v\":" + js.removePrefix("cbD2(").removeSuffix(")") + "}").getString("v"))
                assertEquals("1 重复订单，取消唤起", "${answer.getInt("status")} ${answer.getString("message")}")
                assertEquals("订单正在处理中，请勿重复下单", ShadowToast.getTextOfLatestToast())
                return
            }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }
}
