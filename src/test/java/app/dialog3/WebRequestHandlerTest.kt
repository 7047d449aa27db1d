package app.dialog3

import android.content.Intent
import android.webkit.JsPromptResult
import app.bridge2.MKPlatformView
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowLooper
import plugins.DartSide
import java.io.File

/** The MK page's JS bridge calls that the core's web handlers answer, sent as the page's prompts. */
@RunWith(RobolectricTestRunner::class)
class WebRequestHandlerTest {
    private val server = MockWebServer()
    private lateinit var web: MKWebView

    @Before
    fun openPage() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        val intent = Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")
        web = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get().webView
    }

    @After
    fun stop() = server.shutdown()

    /** Sends one bridge message as the page does and returns what its callback got (waits for pool threads). */
    private fun prompt(module: String, action: String, params: String) {
        shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"$module","action":"$action","params":$params}""", "", JsPromptResult {})
    }

    /** Sends one bridge message and returns the argument the page's callback got (answers from pool threads come later). */
    private fun call(module: String, action: String, params: String): String? {
        val before = shadowOf(web).lastLoadedUrl
        prompt(module, action, params)
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            shadowOf(web).lastEvaluatedJavascript?.let { return JSONArray("[" + it.substringAfter("(").dropLast(1) + "]").getString(0) }
            shadowOf(web).lastLoadedUrl?.takeIf { it.startsWith("javascript:cb(") && it != before }?.let { return unescapeJs(it.substringAfter("('").dropLast(2)) }
            Thread.sleep(50)
        }
        return null
    }

    private fun unescapeJs(text: String) = Regex("\\\\(.)").replace(text, "$1")

    private fun answer(js: String?) = JSONObject(js!!)

    @Test
    fun analyzeRecordIsTakenByTheCoreWhileOtherCallsGoOnToDart() {
        val dart = DartSide()
        val toDart = dart.listen("dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.flutterBridge", 9)
        val view = dart.engine.platformViewsController
            .createView("mk_view", RuntimeEnvironment.getApplication(), 7, listOf("https://m.example/page")) as MKPlatformView
        web = view.webView.mkWebView!!
        prompt("analyze", "analyzeRecord", "{}")
        prompt("analyze", "other", "{}")
        assertEquals(listOf("analyze other"), toDart.map { "${it[1]} ${it[2]}" })
    }

    @Test
    fun requestPostsTheFormAndAnswersTheUrlEncodedBody() {
        server.enqueue(MockResponse().setBody("""{"path":"a\\b","n":"x y"}"""))
        val js = call("net", "request", """{"url":"${server.url("/api")}","method":"post","data":{"k":"v"},"callback":"cb"}""")
        val sent = server.takeRequest()
        assertEquals("POST k=v", sent.method + " " + sent.body.readUtf8())
        assertEquals("%7B%22path%22%3A%22a\\\\b%22%2C%22n%22%3A%22x%20y%22%7D", js)
    }

    @Test
    fun requestWithEncodeAnswersBase64() {
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals("b2s=", call("net", "request", """{"url":"${server.url("/g")}","encode":1,"callback":"cb"}"""))
    }

    @Test
    fun uploadFilesSendsEachFileUnderTheGivenName() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "a.txt").apply { writeText("hello") }
        server.enqueue(MockResponse().setBody("done"))
        val reply = answer(call("file", "uploadFiles", """{"url":"${server.url("/up")}","files":["${file.path}"],"fileName":"img","callback":"cb"}"""))
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("name=\"img\"; filename=\"a.txt\"") && body.contains("hello"))
        assertEquals("done 成功 0", reply.getString("data") + " " + reply.getString("em") + " " + reply.getString("ec"))
    }

    @Test
    fun uploadFileMapAnswersTheServersJson() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "b.txt").apply { writeText("x") }
        server.enqueue(MockResponse().setBody("{\"id\":7}"))
        val reply = answer(call("file", "uploadFileMap", """{"url":"${server.url("/up")}","files":{"photo":"${file.path}"},"callback":"cb"}"""))
        assertTrue(server.takeRequest().body.readUtf8().contains("name=\"photo\""))
        assertEquals(7, reply.getJSONObject("data").getInt("id"))
    }

    @Test
    fun uploadFilesRefusesAnEmptyListAndReportsAFailedUpload() {
        val bad = answer(call("file", "uploadFiles", """{"url":"${server.url("/up")}","files":[],"callback":"cb"}"""))
        assertEquals("参数错误 1", bad.getString("em") + " " + bad.getString("ec"))
        val file = File(RuntimeEnvironment.getApplication().filesDir, "c.txt").apply { writeText("c") }
        val url = server.url("/up")
        server.shutdown()
        val failed = answer(call("file", "uploadFiles", """{"url":"$url","files":["${file.path}"],"callback":"cb"}"""))
        assertEquals("1", failed.getString("ec"))
    }

    @Test
    fun uploadsRefuseMissingFiles() {
        val none = answer(call("file", "uploadFiles", """{"url":"${server.url("/up")}","files":["/nope/x"],"callback":"cb"}"""))
        assertEquals("参数错误 1", none.getString("em") + " " + none.getString("ec"))
        val missing = answer(call("file", "uploadFileMap", """{"url":"${server.url("/up")}","files":{"p":"/nope/x"},"callback":"cb"}"""))
        assertEquals("文件不存在 1", missing.getString("em") + " " + missing.getString("ec"))
        assertEquals(0, server.requestCount)
    }
}
