package com.talvetra.autotracker.android.sdk.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.Settings
import adcallback.AutoTracker
import app.bridge.MwcEngine
import app.dialog.DialogUtils
import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService
import com.talvetra.autotracker.android.sdk.helper.BaseHttpClient
import http.HttpClient
import http.ServiceLocator
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import service.DeviceInfoProvider
import com.talvetra.quanquan.platform.AppApiImpl
import floatwindow.FloatWindowState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import tracker.ApiRegistry
import tracker.ApiSession

@RunWith(RobolectricTestRunner::class)
class SchemeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { repeat(3) { enqueue(MockResponse().setBody("{}")) } }

    @Before
    fun reset() {
        DialogUtils.currentDialog = null
        ApiRegistry.session = null
        MwcEngine.lifecycleBinding = null
        AutoTracker.registry.listeners.clear()
        AppApiImpl(app).initAPP()
        shadowOf(app).clearStartedServices()
        // The host app's HTTP client, pointed at this machine.
        val url = server.url("/tracker").toString()
        ServiceLocator.register(HttpClient::class.java, object : BaseHttpClient() {
            override fun getElementUrl() = url
            override fun saveSchemaUrl() = url
            override fun saveUrl() = url
            override fun validateRegistrationUrl() = url
        })
    }

    @After
    fun stop() = server.shutdown()

    /** Opens the tracker's deep link as the system would: the intent resolves to SchemeActivity. */
    private fun open(link: String): SchemeActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(SchemeActivity::class.java.name, target.name)
        return Robolectric.buildActivity(SchemeActivity::class.java, intent.setClassName(app, target.name)).setup().get()
    }

    private fun click(which: Int) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectLinkConfirmedStartsTheVisualSessionAndGoesIntoTheApp() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = open("quanquan://autotracker/connect?reportId=r7")
        click(AlertDialog.BUTTON_POSITIVE)

        val prefs = app.getSharedPreferences("mwc_engine", Context.MODE_PRIVATE)
        assertEquals("r7", prefs.getString("report_id", null))
        assertEquals("quanquan", prefs.getString("scheme", null))
        assertTrue(prefs.getBoolean("status", false))
        assertEquals(FloatMonkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(ApiRegistry.session is ApiSession)
        assertEquals(DialogUtils.listener, AutoTracker.registry.listeners.single())
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)

        // Each page opened while the session runs is reported under the report id.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val page = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals(listOf("r7", "android.app.Activity"), listOf(page.getString("reportId"), page.getString("page")))

        // A second link while the session runs goes straight into the app.
        val again = open("quanquan://autotracker/connect?reportId=r8")
        assertTrue(again.isFinishing)
        assertEquals("r7", prefs.getString("report_id", null))
    }

    @Test
    fun aTapOnTheFloatWindowEndsTheVisualSession() {
        ShadowSettings.setCanDrawOverlays(true)
        open("quanquan://autotracker/connect?reportId=r7")
        click(AlertDialog.BUTTON_POSITIVE)
        Robolectric.buildService(FloatMonkService::class.java).create()
        val now = SystemClock.uptimeMillis()
        FloatWindowState.floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        FloatWindowState.floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // (The stored report id is cleared only once MwcEngine.initialize has given it a context.)
        assertTrue(ApiRegistry.session == null)
    }

    @Test
    fun withoutTheOverlayPermissionItIsAskedForFirst() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = open("quanquan://autotracker/connect?reportId=r7")
        click(AlertDialog.BUTTON_POSITIVE)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        assertEquals("package:" + app.packageName, asked.intent.dataString)

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(
            "正在连接 App 可视化全埋点，建议在 WiFi 环境下使用。",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        )
    }

    @Test
    fun withVisualTrackingOffTheLinkOnlyExplainsAndGoesIntoTheApp() {
        ShadowSettings.setCanDrawOverlays(true)
        ApiRegistry.configOptions.tracking = false
        val activity = open("quanquan://autotracker/connect?reportId=r7")
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("开启可视化全埋点"))
        click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        assertTrue(ApiRegistry.session == null)
    }

    @Test
    fun aLinkDeliveredToTheRunningActivityIsTheOneHandled() {
        ShadowSettings.setCanDrawOverlays(true)
        fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(app, SchemeActivity::class.java.name)
        val controller = Robolectric.buildActivity(SchemeActivity::class.java, link("quanquan://autotracker/connect?reportId=r7")).setup()
        controller.newIntent(link("quanquan://autotracker/validate?reportId=r9"))
        assertEquals("r9", JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString("reportId"))
    }

    @Test
    fun validateLinkRegistersThisDeviceForTheReport() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = open("quanquan://autotracker/validate?reportId=r9")
        val body = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("r9", body.getString("reportId"))
        assertEquals("quanquan", body.getString("scheme"))
        val device = ServiceLocator.get(DeviceInfoProvider::class.java) as DeviceInfoProvider
        assertEquals(device.getDeviceId(), body.getString("deviceId"))
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        assertEquals(600_000L, format.parse(body.getString("expireTime"))!!.time - format.parse(body.getString("createTime"))!!.time)
        assertTrue(activity.isFinishing)
    }
}
