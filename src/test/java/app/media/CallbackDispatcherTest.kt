package app.media

import android.os.Looper
import app.channel.PhotonMessageCodec
import app.bridge2.MKPlatformView
import jallavo.flutter.SDKXEGiftObjectOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugins.DartSide
import java.time.Duration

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

    /** A remote gift whose download Dart answers with an error: the kind-16 callback tells the player, which fails to play. */
    @Test
    fun aGiftWhoseDownloadDartRefusesFailsToPlay() {
        val dart = DartSide()
        val events = "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks."
        dart.engine.dartExecutor.setDartMessageHandler(events + "downloadResource") { _, reply ->
            reply.reply(PhotonMessageCodec(14).encodeMessage(listOf("offline", "no network", null)))
        }
        val failed = dart.listen(events + "onDidFailToPlay", 14)
        val finished = dart.listen(events + "onDidFinishPlaying", 14)
        val api = "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi."
        val id = dart.call(api + "createPlayer", 14, 10L, 10L)!![0]
        dart.call(api + "playGift", 14, id, SDKXEGiftObjectOptions("https://cdn.example/g.zip", false, null, null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(id, failed.single()[0])
        assertEquals(emptyList<Any>(), finished)
    }
}
