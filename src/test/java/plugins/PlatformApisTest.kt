package plugins

import android.app.Activity
import android.view.WindowManager
import app.flutter.globalevent.EventSource
import app.flutter.globalevent.SdkGlobalEventApi
import app.flutter.globalevent.SdkGlobalEventApiProvider
import app.push2.PushApiSetup2
import ad.bridge.DeviceInfoCallback
import metrics.NetworkMetricsPair
import metrics.NetworkRequestData
import metrics.NetworkResponseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.SingleBooleanHolder

@RunWith(RobolectricTestRunner::class)
class PlatformApisTest {
    private val wakelock = "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi."

    @Test
    fun recordNetworkMetricsIsLogged() {
        val pair = NetworkMetricsPair(NetworkRequestData("https://example.test/m", "POST", 1L, null, 2L, "{}"),
            NetworkResponseData(503, 12, 40, null, null, "busy"))
        val reply = DartSide().call("dev.flutter.pigeon.sdk_network_metrics.SdkNetworkMetricsHostApi.recordNetworkMetrics",
            11, pair)
        assertEquals(listOf(null), reply)
        assertTrue(ShadowLog.getLogsForTag("NetworkMetrics").single().msg.contains("POST https://example.test/m -> 503"))
    }

    @Test
    fun wakelockToggleKeepsTheActivityScreenOn() {
        val dart = DartSide()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        dart.engine.attachToActivity(activity)
        assertEquals(listOf(null), dart.call(wakelock + "toggle", 6, SingleBooleanHolder(true)))
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(listOf(listOf(true)), dart.call(wakelock + "isEnabled", 6, null))
    }

    @Test
    fun wakelockWithoutActivityAnswersAnError() {
        val reply = DartSide().call(wakelock + "toggle", 6, SingleBooleanHolder(true))!!
        assertEquals("WakeLockException", reply[0])
    }

    @Test
    fun globalEventCallsReachTheApi() {
        val dart = DartSide()
        val calls = mutableListOf<String>()
        SdkGlobalEventApi.setUp(SdkGlobalEventApi.INSTANCE, dart.engine.dartExecutor, object : SdkGlobalEventApiProvider {
            override fun subscribe(destinationEvent: String, globalEventName: String, source: EventSource) {
                calls += "sub $destinationEvent $globalEventName $source"
            }
            override fun unsubscribe(destinationEvent: String) { calls += "unsub $destinationEvent" }
            override fun dispatch(globalEventName: String, json: Map<String, Any>, source: EventSource) {
                calls += "post $globalEventName $json $source"
            }
        })
        val prefix = "dev.flutter.pigeon.sdk_global_event.SDKGlobalEventHostApi."
        assertEquals(listOf(null), dart.call(prefix + "addListener", 2, "onPay", "pay", EventSource.MK))
        dart.call(prefix + "postEvent", 2, "pay", mapOf("ok" to true), EventSource.ALL)
        dart.call(prefix + "removeListener", 2, "onPay")
        assertEquals(listOf("sub onPay pay MK", "post pay {ok=true} ALL", "unsub onPay"), calls)
    }

    @Test
    fun iosPushApiAnswersOnAndroid() {
        val dart = DartSide()
        PushApiSetup2.setUp(PushApiSetup2.INSTANCE, dart.engine.dartExecutor, DeviceInfoCallback())
        val prefix = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi."
        assertEquals(listOf(false), dart.call(prefix + "isSupport", 1))
        assertEquals(listOf(null), dart.call(prefix + "registerWithAlias", 1, "alias-1"))
        assertEquals(listOf(null), dart.call(prefix + "registerNotificationCenter", 1))
    }
}
