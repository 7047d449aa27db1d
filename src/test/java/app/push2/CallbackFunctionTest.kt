package app.push2

import plugins.DartSide

import android.os.Looper
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallbackFunctionTest {
    private val api = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi."
    private val events = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi."
    private val dart = DartSide()

    @Test
    fun dartErrorReplyOrMissingListenerIsDroppedByTheEventCallback() {
        // Dart answers onToken with an error; nothing listens on onCommand, so that reply is a channel error.
        val tokens = mutableListOf<Any?>()
        dart.engine.dartExecutor.setDartMessageHandler(events + "onToken") { message, reply ->
            tokens += StandardMessageCodec.INSTANCE.decodeMessage(message)
            reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(listOf("dart-error", "token rejected", null)))
        }
        dart.call(api + "initSDK", 1, "app-1", "key-1")
        dart.call(api + "registerWithAlias", 1, "u42")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tokens.size)
    }
}
