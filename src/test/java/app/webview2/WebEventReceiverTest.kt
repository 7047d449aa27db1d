package app.webview2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.normelix.mk.business.ui.MKCommonWebPanelActivity
import com.normelix.mk.business.ui.MKWebCommonActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The MK pages' broadcasts, sent as another page sends them: a postMessage and a close-all-pages. */
@RunWith(RobolectricTestRunner::class)
class WebEventReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPostMessageReachesThePagesWhoseHostItTargets() {
        val web = Robolectric.buildActivity(MKWebCommonActivity::class.java,
            Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")).setup().get().webView
        fun post(target: String) = broadcast(Intent("com.talvetra.momo.mk.post_message").putExtra("target", target)
            .putExtra("type", "t").putExtra("name", "n").putExtra("data", "hi").putExtra("origin", "https://o.example"))
        post("other.example")
        assertNull(shadowOf(web).lastEvaluatedJavascript)
        post("example")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\"data\":\"hi\""))
    }

    @Test
    fun closeAllPagesClosesThePanelUnlessItsUrlIsKept() {
        val url = "https://m.example/panel"
        val panel = Robolectric.buildActivity(MKCommonWebPanelActivity::class.java,
            Intent(app, MKCommonWebPanelActivity::class.java).putExtra("param_start_url", url)).setup().get()
        broadcast(Intent("mk.close.close_all_page").putExtra("url", arrayOf(url)))
        assertFalse(panel.isFinishing)
        broadcast(Intent("mk.close.close_all_page"))
        assertTrue(panel.isFinishing)
    }
}
