package webview.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import app.elnedor.OcrPreviewListener
import cashier.CashierInfo
import cashier.CjConfigStore
import com.ss.android.melrevan.activity.MelreVanH5Activity
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class VideoCapturePermissionHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A camera request as a page's getUserMedia makes it; records the answer. */
    private class CameraRequest : PermissionRequest() {
        var answer: Any? = null
        override fun getOrigin(): Uri = Uri.parse("https://pay.example/")
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<out String>) { answer = resources }
        override fun deny() { answer = "denied" }
    }

    @Before
    fun reset() {
        OcrPreviewListener.instance = null
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The H5 pay page's web view receives the request. */
    private fun ask(): CameraRequest {
        val intent = Intent(app, MelreVanH5Activity::class.java).putExtra("url", "https://pay.example/h5")
        val page = Robolectric.buildActivity(MelreVanH5Activity::class.java, intent).setup().get()
        val request = CameraRequest()
        shadowOf(page.webView!!.innerWebView).webChromeClient!!.onPermissionRequest(request)
        shadowOf(Looper.getMainLooper()).idle()
        return request
    }

    @Test
    fun aPageAskingForTheCameraGetsItOnceTheUserAllows() {
        ShadowAlertDialog.reset()
        val request = ask()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("https://pay.example/ 请求使用相机，是否允许？", shadowOf(dialog).message.toString())
        assertNull(request.answer)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), request.answer as Array<*>)
    }

    @Test
    fun theMerchantsSettingsDecideWhetherTheUserIsAsked() {
        OcrPreviewListener.instance = OcrPreviewListener().apply { partnerId = "p1"; appId = "a1" }
        CjConfigStore.save("p1", "a1", CashierInfo.fromJson(JSONObject().put("show_permission_dialog", false)))
        ShadowAlertDialog.reset()
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), ask().answer as Array<*>)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        CjConfigStore.save("p1", "a1", CashierInfo.fromJson(JSONObject().put("show_permission_dialog", true)))
        val request = ask()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("denied", request.answer)
    }
}
