package plugins

import android.app.Activity
import app.flutter.bridge.FlutterChannelBridge
import com.talvetra.quanquan.testing.DartSide as Listener
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertNotSame
import org.robolectric.RuntimeEnvironment
import app.im.body.ChannelReplyHandler
import app.init.bridge.InitActivityHost
import app.init.bridge.InitListener
import flutter.pending.PendingResult
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import jallavo.flutter.FlutterError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChannelHelpersTest {
    private class Answers : MethodChannel.Result {
        val got = mutableListOf<Any?>()
        override fun success(result: Any?) { got += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { got += "error $errorCode" }
        override fun notImplemented() { got += "notImplemented" }
    }

    @Test
    fun pendingResultRepliesOnceOnTheMainThread() {
        val answers = Answers()
        val pending = PendingResult(MethodCall("save", null), answers)
        pending.replySuccess("done")
        pending.replyError("late", null, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>("done"), answers.got)
    }

    @Test
    fun initListenerAnswersTrueOrFalseOnItsActivity() {
        val host = InitActivityHost()
        host.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = Answers()
        InitListener(host, answers).success()
        InitListener(host, answers).onFailure(3, "no network")
        host.activity = null
        InitListener(host, answers).success()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(true, false), answers.got)
    }

    @Test
    fun flutterApiReplyIsReadAsResult() {
        val results = mutableListOf<Result<Any>>()
        ChannelReplyHandler({ results += it }, "dev.x.onEvent", 1).reply(listOf(true))
        ChannelReplyHandler({ results += it }, "dev.x.onEvent", 0).reply(listOf("bad-arg", "wrong type", null))
        ChannelReplyHandler({ results += it }, "dev.x.onEvent", 0).reply(null)
        assertEquals(true, results[0].getOrNull())
        assertEquals("bad-arg", (results[1].exceptionOrNull() as FlutterError).code)
        assertEquals("channel-error", (results[2].exceptionOrNull() as FlutterError).code)
    }

    @Test
    fun channelBridgeSendsToTheFlutterSide() {
        val engine = FlutterEngine(RuntimeEnvironment.getApplication(), false)
        val bridge = FlutterChannelBridge()
        bridge.engine = engine
        bridge.eventChannel = BasicMessageChannel(engine.dartExecutor, "fusion_channel/flutter/dispatchEvent", StandardMessageCodec.INSTANCE)
        bridge.releaseChannel = BasicMessageChannel(engine.dartExecutor, "fusion_channel/flutter/release", StandardMessageCodec.INSTANCE)
        val listener = Listener(engine.dartExecutor)
        val events = listener.listen("fusion_channel/flutter/dispatchEvent", StandardMessageCodec.INSTANCE) { null }
        val released = listener.listen("fusion_channel/flutter/release", StandardMessageCodec.INSTANCE) { null }
        val before = engine.platformViewsController.platformViewsChannel
        bridge.sendEvent("u1", "login", mapOf("ok" to true))
        bridge.resetPlatformViews("u1")
        assertEquals(listOf(mapOf("uniqueId" to "u1", "name" to "login", "args" to mapOf("ok" to true))), events)
        assertEquals(listOf(mapOf("uniqueId" to "u1")), released)
        assertNotSame(before, engine.platformViewsController.platformViewsChannel)
    }
}
