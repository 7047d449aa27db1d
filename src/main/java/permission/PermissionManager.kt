package permission

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.webkit.PermissionRequest
import com.talvetra.quanquan.R

/**
 * Camera access for the H5 pay page. [grantedRequest] waits for the system permission answer;
 * [dialogRequest] waits for the user's answer in [permissionDialog].
 */
class PermissionManager(val activity: Activity) {
    var grantedRequest: PermissionRequest? = null
    var dialogRequest: PermissionRequest? = null
    var permissionDialog: Dialog? = null

    /** Grants [request]; with [askFirst] the user is asked in a dialog before. */
    fun onPermissionRequest(request: PermissionRequest, askFirst: Boolean) {
        if (!askFirst) {
            request.grant(request.resources)
            return
        }
        dialogRequest?.deny()
        dialogRequest = request
        permissionDialog?.dismiss()
        permissionDialog = AlertDialog.Builder(activity)
            .setMessage(R.string.melrevan_camera_ask)
            .setPositiveButton(android.R.string.ok) { _, _ -> dialogRequest?.grant(request.resources); dialogRequest = null }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dialogRequest?.deny(); dialogRequest = null }
            .setCancelable(false)
            .show()
    }
}
