package com.ss.android.melrevan.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MelreVanH5ActivityTest {
    private fun start(vararg extras: Pair<String, String>): MelreVanH5Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MelreVanH5Activity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(MelreVanH5Activity::class.java, intent).setup().get()
    }

    @Test
    fun continuePayPageLoadsTheUrlWithPayInfoAndFailReason() {
        val activity = start("url" to "https://pay.example/h5", "payInfo" to "p1", "scene" to "try_continue_pay",
            "fail_reason" to "cancel")
        val loaded = Uri.parse(shadowOf(activity.webView!!.innerWebView).lastLoadedUrl)
        assertEquals("pay.example", loaded.host)
        assertEquals(listOf("p1", "1", "cancel"), listOf("out_pay_info_param", "try_continue_pay", "fail_reason")
            .map { loaded.getQueryParameter(it) })
    }

    @Test
    fun withoutUrlItFinishesAtOnce() {
        val activity = start()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun spinnerShowsUntilTheLoadIsWellAlongOrFails() {
        val activity = start("url" to "https://pay.example/h5")
        val inner = activity.webView!!.innerWebView
        val client = shadowOf(inner).webViewClient
        assertEquals(View.VISIBLE, activity.loadingView!!.visibility)
        client.onPageFinished(inner, "https://pay.example/h5")
        assertEquals(View.VISIBLE, activity.loadingView!!.visibility)
        assertTrue(activity.pendingFlag)
        val failed = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://pay.example/h5")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(inner, failed, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "no host"
        })
        assertEquals(View.GONE, activity.loadingView!!.visibility)
    }

    @Test
    fun firstBackOffersToStayAndTheSecondLeaves() {
        val activity = start("url" to "https://pay.example/h5")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun givingUpInTheRetainDialogClosesThePage() {
        val activity = start("url" to "https://pay.example/h5")
        activity.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inPortraitThePageSitsBelowTheStatusBarUnlessTheUrlAsksForATransparentOne() {
        fun topPadding(url: String) = (start("url" to url).window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)
            .getChildAt(0)).paddingTop
        val res = RuntimeEnvironment.getApplication().resources
        val statusBar = res.getDimension(res.getIdentifier("status_bar_height", "dimen", "android")).toInt()
        assertTrue(statusBar > 0)
        assertEquals(statusBar, topPadding("https://pay.example/h5"))
        assertEquals(0, topPadding("https://pay.example/h5?trans_status_bar=1"))
    }
}
