package app.bridge2

import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugins.DartSide

@RunWith(RobolectricTestRunner::class)
class MKPlatformViewTest {
    private val flutterApi = "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi."

    @Test
    fun pageLoadsOfAnMkViewAreToldToDart() {
        val dart = DartSide()
        val loads = dart.listen(flutterApi + "onMKViewLoad", 9)
        val view = dart.engine.platformViewsController
            .createView("mk_view", RuntimeEnvironment.getApplication(), 7, listOf("about:blank")) as MKPlatformView
        val web = view.webView.mkWebView!!
        shadowOf(web).webViewClient.onPageStarted(web, "https://h5.example/a", null)
        assertEquals("[[7, https://h5.example/a]]", loads.toString())
    }

    /** A navigation inside an MK view goes on only to a host that Dart whitelisted, or a subdomain of one. */
    @Test
    fun anMkViewNavigatesOnlyToWhitelistedHosts() {
        val dart = DartSide()
        dart.call("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setWhiteList", 9, listOf("h5.partner.test"))
        val view = dart.engine.platformViewsController
            .createView("mk_view", RuntimeEnvironment.getApplication(), 8, listOf("about:blank")) as MKPlatformView
        val web = view.webView.mkWebView!!
        fun overridden(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        try {
            assertEquals(listOf(false, true), listOf(overridden("https://m.h5.partner.test/a"), overridden("https://other.example/")))
        } finally {
            PendingList.items.clear()
        }
    }
}
