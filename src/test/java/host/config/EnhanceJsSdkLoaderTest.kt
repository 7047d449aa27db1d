package host.config

import android.os.Looper
import app.context.AppContext
import core.ListenerHolder
import injector.JsSdkInjector
import kotlinx.coroutines.runBlocking
import listeners.ListenerList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preload.WebViewPreloader
import report.ReportHelper

@RunWith(RobolectricTestRunner::class)
class EnhanceJsSdkLoaderTest {
    @Test
    fun loadingPreparesTheSdkScriptOnceAndWarmsUpWhenTheMainThreadIdles() {
        AppContext.sContext = RuntimeEnvironment.getApplication()
        repeat(2) {
            val worker = Thread { runBlocking { EnhanceJsSdkLoader().run() } }
            worker.start()
            while (worker.isAlive) {
                shadowOf(Looper.getMainLooper()).idle()
                worker.join(10)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(JsSdkInjector.script!!.contains("s.src='https://static.example/fep/app/m-fes-sdk/adr-mk-jssdk/index.js?_bid=YOUR_BID'"))
        assertEquals(1, (ListenerHolder.lazyListeners.value as ListenerList).listeners.size)
        assertEquals(1, ReportHelper.state)
        assertNotNull(WebViewPreloader.webView)
    }
}
