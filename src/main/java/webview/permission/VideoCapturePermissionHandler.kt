/*
 * Decides how a WebView video-capture PermissionRequest is answered for the hosting activity.
 * onPermissionRequest either grants it at once or parks it in pendingRequest and shows an a_2,
 * depending on cashier config. The answer from the a_2 comes back through onDialogResult. Only one
 * request waits at a time, and a newer one denies the older.
 */
package webview.permission

import android.app.Activity
import android.webkit.PermissionRequest
import cashier.CjConfigStore
import app.elnedor.OcrPreviewListener as OCREntry
import com.ss.android.melrevan.R
import com.ss.android.melrevan.views.a_2

internal class VideoCapturePermissionHandler(@JvmField val activity: Activity) {
    @JvmField
    var pendingRequest: PermissionRequest? = null
    @JvmField
    var grantedRequest: PermissionRequest? = null
    @JvmField
    var dialog: a_2? = null

    /**
     * When [granted] is set and the cashier config asks for it (or there is no config),
     * shows a confirm dialog; otherwise grants video capture directly.
     */
    fun onPermissionRequest(request: PermissionRequest, granted: Boolean) {
        // When granted is true, the stored showPermissionDialog setting decides; a missing entry
        // or config gives true, so the a_2 path is taken.
        val align: Boolean = when {
            !granted -> false
            else -> OCREntry.instance?.let { entry ->
                CjConfigStore.load(entry.partnerId, entry.appId)?.let { it.getSettings().showPermissionDialog == true }
            } ?: true
        }
        if (align) {
            // Any earlier waiting request is denied and its a_2 dismissed before the new request
            // takes its place.
            val previousRequest = pendingRequest
            pendingRequest = null
            dialog?.dismiss()
            dialog = null
            previousRequest?.deny()
            // A finishing activity gets no a_2, and the request is denied outright.
            if (activity.isFinishing) request.deny() else run {
                pendingRequest = request
                dialog = a_2(
                    activity,
                    this::onDialogResult,
                    activity.getString(R.string.melrevan_ask_permission_video_capture, request.origin.toString()),
                    activity.getString(R.string.melrevan_deny),
                    activity.getString(R.string.melrevan_allow)
                ).apply {
                    setCancelable(false)
                }.also{ it.show() }
            }
        } else {
            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        }
    }

    /** The user's answer in the dialog: allow grants the waiting request, deny refuses it. */
    fun onDialogResult(allowed: Boolean) {
        // Ignores an answer when no request is waiting.
        val request = pendingRequest ?: return
        pendingRequest = null
        dialog = null
        // Passing false reaches the direct-grant branch of onPermissionRequest.
        if (allowed) onPermissionRequest(request, false) else request.deny()
    }
}
