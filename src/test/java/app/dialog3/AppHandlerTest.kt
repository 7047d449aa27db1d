package app.dialog3

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.JsPromptResult
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.platform.AppApiImpl
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import webview.helpers.BrowserPage
import java.io.File

/** The page's "app" bridge calls (AppHandler) and its error view (CallbackSink), sent as an MK page's prompts. */
@RunWith(RobolectricTestRunner::class)
class AppHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var web: MKWebView

    @Before
    fun openPage() {
        AppApiImpl(app).initAPP()
        val intent = Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")
        web = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get().webView
    }

    private fun prompt(action: String, params: String): Boolean {
        val handled = shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"app","action":"$action","params":$params}""", "", JsPromptResult {})
        ShadowLooper.idleMainLooper()
        return handled
    }

    private fun answer() = JSONArray("[" + shadowOf(web).lastEvaluatedJavascript.substringAfter("(").dropLast(1) + "]").getString(0)

    @Test
    fun launchAppOpensTheMakersSecurityCenterOnlyForAWhitelistedPage() {
        ShadowBuild.setManufacturer("vivo")
        val center = ComponentName("com.iqoo.secure", "com.iqoo.secure.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(center)
        shadowOf(app.packageManager).addIntentFilterForActivity(center,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        prompt("launchApp", """{"type":1}""")
        assertEquals(null, shadowOf(app).nextStartedActivity)
        prompt("launchApp", """{"type":0}""")
        assertEquals("com.iqoo.secure", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun checkPermissionAnswersWhetherTheAppHoldsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        prompt("checkPermission", """{"permission":"${Manifest.permission.CAMERA}","callback":"cb"}""")
        assertEquals(1, JSONObject(answer()).getInt("status"))
        prompt("checkPermission", """{"permission":"${Manifest.permission.RECORD_AUDIO}","callback":"cb"}""")
        assertEquals(0, JSONObject(answer()).getInt("status"))
    }

    @Test
    fun isInstalledMarksEachGameWhoseSchemaOpens() {
        val found = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.g"; name = "G" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gamea://open")), found)
        prompt("isInstalled", """{"apps":{"a":{"schema":"gamea://open"},"b":{"schema":"gameb://open"}},"callback":"cb"}""")
        val games = JSONObject(JSONObject(answer()).getString("data")).getJSONObject("games")
        assertEquals("1 0", "${games.getInt("a")} ${games.getInt("b")}")
    }

    @Test
    fun installAppsWithoutDownloadParamsOpensTheStorePage() {
        prompt("installApps", """{"games":{"g":{"url":"com.example.game","title":"G"}},"callback":"cb"}""")
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.example.game", store.dataString)
    }

    @Test
    fun installAppsWithDownloadParamsFetchesTheGamesPackageIntoTheAppsFiles() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("APK")); start() }
        val games = JSONObject().put("g", JSONObject().put("url", "com.example.game").put("title", "G")
            .put("param", JSONObject().put("app_name", "g1").put("url", server.url("/g1.apk").toString())))
        prompt("installApps", JSONObject().put("games", games).toString())
        val apk = File(web.context.getExternalFilesDir("game") ?: web.context.filesDir, "g1.apk")
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (apk.isFile && apk.readText() == "APK") return server.shutdown()
            Thread.sleep(20)
        }
        throw AssertionError("no package downloaded")
    }

    @Test
    fun showErrorViewShowsThePagesErrorViewWithItsText() {
        prompt("showErrorView", """{"isShow":1,"txt":"offline","callback":"cb"}""")
        val page = web.context as BrowserPage
        assertEquals("offline true", "${page.errorView.text} ${page.errorView.isShown}")
        assertEquals("1", answer())
    }
}
