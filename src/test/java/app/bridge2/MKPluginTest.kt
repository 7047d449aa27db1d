package app.bridge2

import plugins.DartSide

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MKPluginTest {
    private val global = "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi."

    @Test
    fun attachAnnouncesUserAgentServesGlobalApiAndMakesMkViews() {
        val dart = DartSide()
        dart.engine.plugins.remove(MKPlugin::class.java)
        val ready = dart.listen("dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.onOriginalUserAgentReady", 9)
        dart.engine.plugins.add(MKPlugin())
        assertEquals(1, ready.size)
        assertSame(dart.engine.dartExecutor, HostApiImpl.globalApi.messenger)
        dart.call(global + "setUserAgent", 9, "https://h5.example/")
        assertEquals(listOf("https://h5.example/"), dart.call(global + "getUserAgent", 9))
        val view = dart.engine.platformViewsController.createView("mk_view", RuntimeEnvironment.getApplication(), 7, listOf("about:blank"))
        assertTrue(view is MKPlatformView)
    }
}
