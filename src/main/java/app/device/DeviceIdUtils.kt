package app.device

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.context.AppContextHolder
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl

/** The device id of the pay flow: the security SDK's mmuid (v3), "" when it has none. */
object DeviceIdUtils {
    @JvmStatic
    fun getDeviceId(): String = SDKMMSecurityAPIImpl.getMmuidV3(AppContextHolder.context) ?: ""

    /** Opens the app store's page of a game package; false when no store can take it. */
    @JvmStatic
    fun download(context: Context?, pkg: String, name: String): Boolean {
        if (context == null) return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
