package app.media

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
class CallbackDispatcherTest {
    /** Dart's doJavaScript on a live MK view: the script's value comes back to Dart through the kind-11 callback. */
    @Test
    fun aScriptRunInAnMkViewAnswersDartWithItsValue() {
        val dart = DartSide()
        val view = dart.engine.platformViewsController
            .createView("mk_view", RuntimeEnvironment.getApplication(), 7, listOf("about:blank")) as MKPlatformView
        val replies = dart.post("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.doJavaScript", 9, 7, "1+1")
        val web = shadowOf(view.webView.mkWebView!!)
        assertEquals("1+1", web.lastEvaluatedJavascript)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("2")), replies)
    }
}
