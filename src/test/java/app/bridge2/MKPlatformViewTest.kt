package app.bridge2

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
}
