package com.talvetra.quanquan

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.talvetra.quanquan.net.FlutterHttpClient
import com.talvetra.quanquan.platform.APPFlutterApi
import com.talvetra.quanquan.platform.APPHTTPResponse
import com.talvetra.quanquan.testing.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MessageCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterHttpClientTest {
    @After
    fun clear() {
        FlutterEngineCache.getInstance().clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun post(answer: APPHTTPResponse?): Pair<List<Any?>, Result<Any?>?> {
        val app = RuntimeEnvironment.getApplication()
        val engine = FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/")
        val page = Robolectric.buildActivity(NormalFlutterActivity::class.java).setup()
        val asked = DartSide(engine.dartExecutor).listen(
            "dev.flutter.pigeon.app_boot.APPFlutterApi.requestHTTP", APPFlutterApi.codec as MessageCodec<Any>
        ) { if (answer == null) null else listOf(answer) }
        var result: Result<Any?>? = null
        CoroutineScope(Dispatchers.Main).launch {
            result = runCatching { FlutterHttpClient().doPost("https://api.app.example/x", mapOf("a" to 1), hashMapOf("h" to "v")) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        page.pause().stop().destroy()
        engine.destroy()
        return asked to result
    }

    @Test
    fun postGoesThroughDartAndReturnsItsBody() {
        val (asked, result) = post(APPHTTPResponse("{\"ok\":1}", null))

        assertEquals(listOf("https://api.app.example/x", "post", "json", mapOf("h" to "v"), mapOf("a" to 1)), asked[0])
        assertEquals("{\"ok\":1}", result!!.getOrThrow())
    }

    @Test
    fun dartErrorTextBecomesTheException() {
        val (_, result) = post(APPHTTPResponse(null, "timeout"))

        assertEquals("timeout", result!!.exceptionOrNull()!!.message)
    }

    @Test
    fun noDartListenerIsAChannelError() {
        val (_, result) = post(null)

        assertEquals("channel-error", (result!!.exceptionOrNull() as com.talvetra.quanquan.platform.FlutterError).code)
    }

    @Test
    fun withoutBridgeTheAnswerIsEmpty() {
        var result: Any? = null
        CoroutineScope(Dispatchers.Main).launch { result = FlutterHttpClient().doPost("https://api.app.example/x", null, null) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", result)
    }
}
