package com.ss.android.melrevan.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.JsPromptResult
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.ss.android.melrevan.utils.PayCacheUtils
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MelreVanEntranceActivityTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication().also { SDKMkSetup.init(it) }

    @Before
    fun setUp() {
        PayCacheUtils.lastInvokeTimes.clear()
        // The repeat block counts from boot: a device is up well past its interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
    }

    @After
    fun tearDown() = server.shutdown()

    /** Idles the main looper until [get] gives something, as the page's pay call runs on a worker. */
    private fun <T> await(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out " + server.requestCount)
    }

    @Test
    fun withoutTheDouyinAppThePayGoesToTheH5CashierAndItsResultReachesThePage() {
        val webView = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        server.enqueue(MockResponse().setBody("""{"payInfo":{"partnerid":"M1","appid":"A1","orderid":"O1"}}"""))
        val data = JSONObject().put("callback", "cb").put("orderNo", "O1").put("payInfoUrl", server.url("/info").toString())
        shadowOf(webView).webChromeClient.onJsPrompt(webView, "https://m.example/page",
            JSONObject().put("module", "pay").put("action", "douyinPay").put("params", data).toString(), "", JsPromptResult {})
        val entranceIntent = await {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MelreVanEntranceActivity::class.java.name }
        }
        assertEquals("A1", JSONObject(entranceIntent.getStringExtra("payInfo")!!).getString("appid"))

        val entrance = Robolectric.buildActivity(MelreVanEntranceActivity::class.java, entranceIntent).setup().get()
        val h5 = await { shadowOf(entrance).nextStartedActivityForResult }
        assertEquals(MelreVanH5Activity::class.java.name, h5.intent.component!!.className)
        assertEquals(entranceIntent.getStringExtra("payInfo"), h5.intent.getStringExtra("payInfo"))

        // The H5 cashier closes with its own code; the entrance ends the pay with code 2.
        shadowOf(entrance).receiveResult(h5.intent, Activity.RESULT_OK, Intent().putExtra("code", 2))
        val js = await { shadowOf(webView).lastEvaluatedJavascript?.takeIf { it.startsWith("cb(") } }
        val answer = JSONObject(JSONObject("{\"v\":" + js.removePrefix("cb(").removeSuffix(")") + "}").getString("v"))
        assertEquals(listOf(1, "unknown"), listOf(answer.getInt("status"), answer.getString("message")))
        assertTrue(entrance.isFinishing)
    }
}
