package app.bridge2

import android.os.Looper
import plugins.DartSide

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MKHostApiTest {
    private val host = "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi."

    @Test
    fun hostApiAnswersForItsViewsAndRefusesUnknownOnes() {
        val dart = DartSide()
        dart.engine.platformViewsController.createView("mk_view", RuntimeEnvironment.getApplication(), 7, listOf("about:blank"))

        assertEquals(listOf("about:blank"), dart.call(host + "getTitle", 9, 7))
        assertEquals(listOf(null), dart.call(host + "onPageVisible", 9, 7))
        assertEquals(listOf(null), dart.call(host + "onPageHidden", 9, 7))
        assertEquals(listOf(null), dart.call(host + "loadURL", 9, 7, "about:blank#2"))
        val back = dart.post(host + "tryGoBack", 9, 7)
        // The answer comes from a coroutine: let it run until it has replied.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (back.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf(listOf(false)), back)

        assertEquals(listOf(null), dart.call(host + "onDispose", 9, 7))
        assertEquals("VIEW_NOT_FOUND", dart.call(host + "getTitle", 9, 7)!![0])
        assertEquals("VIEW_NOT_FOUND", dart.call(host + "doJavaScript", 9, 7, "1+1")!![0])
        assertEquals("VIEW_NOT_FOUND", dart.call(host + "tryGoBack", 9, 7)!![0])
    }
}
