package app.dialog2

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.webkit.GeolocationPermissions
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.platform.AppApiImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** An MK page asking for the location: the dialog's allow button (ClickAction) and its cancel (CancelAction). */
@RunWith(RobolectricTestRunner::class)
class GeolocationDialogTest {
    private val answers = mutableListOf<String>()
    private lateinit var web: MKWebView

    @Before
    fun openPage() {
        val app = RuntimeEnvironment.getApplication()
        AppApiImpl(app).initAPP()
        val intent = Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")
        web = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get().webView
    }

    private fun ask(): AlertDialog {
        shadowOf(web).webChromeClient.onGeolocationPermissionsShowPrompt("https://m.example",
            GeolocationPermissions.Callback { origin, allow, retain -> answers.add("$origin $allow $retain") })
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun allowGrantsTheOriginAndKeepsTheChoice() {
        ask().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("https://m.example true true"), answers)
    }

    @Test
    fun cancellingTheDialogDeniesTheOrigin() {
        ask().cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("https://m.example false true"), answers)
    }
}
