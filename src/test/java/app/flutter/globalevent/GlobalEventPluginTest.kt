package app.flutter.globalevent

import plugins.DartSide

import android.os.Looper
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlobalEventPluginTest {
    private val host = "dev.flutter.pigeon.sdk_global_event.SDKGlobalEventHostApi."

    @Test
    fun postedEventReachesTheListenersOfItsSource() {
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        val dart = DartSide()
        val events = dart.listen("dev.flutter.pigeon.sdk_global_event.SDKGlobalEventFlutterApi.onGlobalEvent", 2)
        dart.call(host + "addListener", 2, "onPay", "pay", EventSource.NATIVE)
        dart.call(host + "addListener", 2, "onMk", "pay", EventSource.MK)
        dart.call(host + "addListener", 2, "onAny", "pay", EventSource.ALL)
        dart.call(host + "postEvent", 2, "pay", mapOf("ok" to true), EventSource.NATIVE)
        shadowOf(Looper.getMainLooper()).idle()
        dart.call(host + "removeListener", 2, "onPay")
        dart.call(host + "postEvent", 2, "pay", mapOf("ok" to false), EventSource.ALL)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("onPay", "pay", mapOf("ok" to true)), listOf("onAny", "pay", mapOf("ok" to true)),
            listOf("onAny", "pay", mapOf("ok" to false)), listOf("onMk", "pay", mapOf("ok" to false))), events)
    }
}
