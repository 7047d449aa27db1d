package install

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Checks whether a Douyin app that can take a payment is installed. */
object AppInstallChecker {

    /** The Douyin main app. extra is passed on to isAppAvailable. */
    @JvmStatic
    fun isMainAppAvailable(context: Context, extra: Any?): Boolean =
        isAppAvailable(context, "com.ss.android.ugc.aweme", "melrevan://aweme", extra)

    /**
     * True when packageName is installed and some activity opens the scheme. Callers pass null for
     * extra; it takes part in no check.
     */
    @JvmStatic
    fun isAppAvailable(context: Context, packageName: String, scheme: String, extra: Any?): Boolean {
        val pm = context.packageManager
        try {
            pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)), 0).isNotEmpty()
    }
}
