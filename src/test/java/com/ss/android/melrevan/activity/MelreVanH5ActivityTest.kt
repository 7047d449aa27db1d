package com.ss.android.melrevan.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
