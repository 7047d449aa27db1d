/*
 * Answers a stored Flutter result when Android delivers the permission outcome for request code
 * 1001. It replies true only when the first entry in grantResults is granted. An empty array, for
 * example from a cancelled request, gives false.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager
import callbacks.ResultHolder
import io.flutter.plugin.common.PluginRegistry

class PermissionResultListener : PluginRegistry.RequestPermissionsResultListener {
    var pendingResult: ResultHolder? = null
    var activity: Activity? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        if (requestCode == 1001) {
            pendingResult?.let { result ->
                val isGranted =
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

                result.result.success(isGranted)

                // Clearing the result means a repeated callback returns false instead of replying
                // twice.
                this.pendingResult = null
                return true
            }
        }
        return false
    }
}
