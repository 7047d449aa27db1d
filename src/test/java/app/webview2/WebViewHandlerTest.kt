package app.webview2

import android.os.Looper
import app.bridge2.MKPlatformView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugins.DartSide

@RunWith(RobolectricTestRunner::class)
class WebViewHandlerTest {
    @Test
    fun dartsAnswerToABridgeCallReachesThePageOnItsOwnThread() {
        val dart = DartSide()
        val view = dart.engine.platformViewsController
            .createView("mk_view", RuntimeEnvironment.getApplication(), 7, listOf("about:blank")) as MKPlatformView
        val web = view.webView.mkWebView!!
        assertEquals(listOf(null), dart.call("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.flutterBridgeCallback", 9, 7, "cb", "it's\nok"))
        // The answer is delivered from the view's coroutine worker; the view's handler runs it on the main thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(web).lastLoadedUrl != "about:blank") break
            Thread.sleep(20)
        }
        assertEquals("javascript:cb('it\\'s\\nok')", shadowOf(web).lastLoadedUrl)
    }
}
