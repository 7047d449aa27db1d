package com.ss.android.melrevan.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.widget.TextView
import app.guide.GuideOverlayView
import cashier.CashierInfo
import cashier.CjConfigStore
import com.ss.android.melrevan.R
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.ss.android.melrevan.utils.PayCacheUtils
import com.ss.android.melrevan.webview.JsBridge
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import verify.LeakProcessor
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MelreVanEntranceActivityTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication().also { SDKMkSetup.init(it) }

    @Before
    fun setUp() {
        PayCacheUtils.lastInvokeTimes.clear()
        LeakProcessor.pendingTarget = 0
        // The repeat block counts from boot: a device is up well past its interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
    }

    @After
    fun tearDown() {
        CjConfigStore.requester.serviceUrl = null
        server.shutdown()
    }

    /** Idles the main looper until [get] gives something, as the page's pay call runs on a worker. */
    private fun <T> await(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out " + server.requestCount)
    }

    private val webView = Robolectric.buildActivity(MKWebCommonActivity::class.java,
        Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView

    /** The MK page's Douyin pay call; gives the entrance page the pay launcher started. */
    private fun payFromThePage(merchant: String = "M1"): MelreVanEntranceActivity {
        server.enqueue(MockResponse().setBody("""{"payInfo":{"partnerid":"$merchant","appid":"A1","orderid":"O1"}}"""))
        val data = JSONObject().put("callback", "cb").put("orderNo", "O1").put("payInfoUrl", server.url("/info").toString())
        shadowOf(webView).webChromeClient.onJsPrompt(webView, "https://m.example/page",
            JSONObject().put("module", "pay").put("action", "douyinPay").put("params", data).toString(), "", JsPromptResult {})
        val entranceIntent = await {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MelreVanEntranceActivity::class.java.name }
        }
        assertEquals("A1", JSONObject(entranceIntent.getStringExtra("payInfo")!!).getString("appid"))
        return Robolectric.buildActivity(MelreVanEntranceActivity::class.java, entranceIntent).setup().get()
    }

    /** The answer the page's callback gets. */
    private fun answer(): JSONObject {
        val js = await { shadowOf(webView).lastEvaluatedJavascript?.takeIf { it.startsWith("cb(") } }
        return JSONObject(JSONObject("{\"v\":" + js.removePrefix("cb(").removeSuffix(")") + "}").getString("v"))
    }

    @Test
    fun withoutTheDouyinAppThePayGoesToTheH5CashierAndItsResultReachesThePage() {
        val entrance = payFromThePage()
        val h5 = await { shadowOf(entrance).nextStartedActivityForResult }
        assertEquals(MelreVanH5Activity::class.java.name, h5.intent.component!!.className)
        assertEquals(entrance.intent.getStringExtra("payInfo"), h5.intent.getStringExtra("payInfo"))

        // The H5 cashier closes with its own code; the entrance ends the pay with code 2.
        shadowOf(entrance).receiveResult(h5.intent, Activity.RESULT_OK, Intent().putExtra("code", 2))
        val answer = answer()
        assertEquals(listOf(1, "unknown"), listOf(answer.getInt("status"), answer.getString("message")))
        assertTrue(entrance.isFinishing)
    }

    @Test
    fun closingTheH5CashierAnswersThePageWithTheCancelCode() {
        val entrance = payFromThePage()
        val h5 = Robolectric.buildActivity(MelreVanH5Activity::class.java, await { shadowOf(entrance).nextStartedActivityForResult }.intent).setup().get()
        (shadowOf(h5.webView!!.innerWebView).getJavascriptInterface("MelreVanJsBridge") as JsBridge).close()
        assertEquals("4", shadowOf(h5).resultIntent.getStringExtra("resultCode"))
        shadowOf(entrance).receiveResult(h5.intent, shadowOf(h5).resultCode, shadowOf(h5).resultIntent)
        val answer = answer()
        assertEquals(listOf(1, "用户取消支付"), listOf(answer.getInt("status"), answer.getString("message")))
        assertTrue(h5.isFinishing && entrance.isFinishing)
    }

    private fun install(pkg: String, scheme: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "Pay" } })
    }

    @Test
    fun theInstalledDouyinAppGetsThePayInfoAndItsCancelReachesThePage() {
        install("com.ss.android.ugc.aweme", "melrevan://aweme")
        val entrance = payFromThePage()
        val pay = await { shadowOf(entrance).nextStartedActivityForResult }
        assertEquals("com.ss.android.ugc.aweme", pay.intent.component!!.packageName)
        assertEquals(entrance.intent.getStringExtra("payInfo"), pay.intent.data!!.getQueryParameter("payInfo"))

        shadowOf(entrance).receiveResult(pay.intent, Activity.RESULT_OK, Intent().putExtra("resultCode", "4").putExtra("errorMsg", "用户取消"))
        assertEquals("用户取消", answer().getString("message"))
    }

    @Test
    fun code201MovesThePayToTheLiteApp() {
        install("com.ss.android.ugc.aweme", "melrevan://aweme")
        install("com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite")
        val entrance = payFromThePage()
        val pay = await { shadowOf(entrance).nextStartedActivityForResult }
        shadowOf(entrance).receiveResult(pay.intent, Activity.RESULT_OK, Intent().putExtra("resultCode", "201"))
        val lite = shadowOf(entrance).nextStartedActivityForResult.intent
        assertEquals("com.ss.android.ugc.aweme.lite", lite.component!!.packageName)
        assertEquals("ttcjpay", lite.data!!.scheme)
    }

    /** A cashier config whose guide shows after [delay] ms over the Douyin app's pay page. */
    private fun guideConfig(delay: Int) = """{"guide_overlay_config": "{\"show_type\": 1, \"title\": \"Back to pay\", \"delay_millis\": $delay}",
            "unexpected_page_config": "{\"page_rules\": [{\"class_name\": \"Pay\"}]}"}"""

    /** Pays as [merchant] with the Douyin app's pay page on top and M1's guide config with [delay] ms stored; gives the guide overlays shown. */
    private fun payWithTheGuide(delay: Int, merchant: String = "M1"): () -> List<GuideOverlayView> {
        install("com.ss.android.ugc.aweme", "melrevan://aweme")
        CjConfigStore.save("M1", "A1", CashierInfo.fromJson(JSONObject(guideConfig(delay))))
        ShadowSettings.setCanDrawOverlays(true)
        val task = ShadowAppTask.newInstance().also { Shadow.extract<ShadowAppTask>(it).setTaskInfo(
            ActivityManager.RecentTaskInfo().apply { topActivity = ComponentName("com.ss.android.ugc.aweme", "Pay") }) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        payFromThePage(merchant)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return { Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filterIsInstance<GuideOverlayView>() }
    }

    @Test
    fun theGuideShowsOverTheDouyinAppWhenTheConfigsPageRuleEnablesItsTopPage() {
        val guides = payWithTheGuide(0)
        assertEquals("Back to pay", guides().single().findViewById<TextView>(R.id.melrevan_guide_title).text.toString())
    }

    @Test
    fun withNoConfigStoredThePayFetchesItFromTheConfigServiceAndItsGuideShows() {
        CjConfigStore.requester.serviceUrl = server.url("/config").toString()
        server.dispatcher = object : QueueDispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/config")) MockResponse().setBody(guideConfig(0)) else super.dispatch(request)
        }
        val guides = payWithTheGuide(0, "M2")
        assertEquals("Back to pay", await { guides().singleOrNull() }.findViewById<TextView>(R.id.melrevan_guide_title).text.toString())
        server.takeRequest()
        assertEquals("/config?app_id=A1&merchant_id=M2", server.takeRequest().path)
    }

    @Test
    fun aDelayedGuideShowsAfterItsDelayAndHidesItselfAfter8Seconds() {
        val guides = payWithTheGuide(500)
        assertEquals(0, guides().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, guides().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals(0, guides().size)
    }
}
