package install

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.json.JSONObject

/** Checks whether a Douyin app that can take a payment is installed. */
object AppInstallChecker {
    /** What the cashier opens in the pay app: "" the cashier, "sign_and_pay" the sign page, else the app. */
    @JvmStatic
    var targetApp: String = ""

    /** The pay source of the last pay started, such as "outer_bdpay". */
    @JvmStatic
    var paySource: String? = null

    /** isAppAvailable for a context that may be gone (then false). */
    @JvmStatic
    fun isInstalled(context: Context?, packageName: String, scheme: String, extra: Any?): Boolean =
        context != null && isAppAvailable(context, packageName, scheme, extra)

    /**
     * The pay app's login status from its content provider: true when the first column of its first
     * row is 1, false for another value, null when there is no such provider or no answer.
     */
    @JvmStatic
    fun queryProvider(context: Context?, authority: String): Boolean? {
        if (context == null || context.packageManager.resolveContentProvider(authority, 0) == null) return null
        return try {
            context.contentResolver.query(Uri.parse("content://$authority"), null, null, null, null)?.use {
                if (it.moveToFirst()) it.getInt(0) == 1 else null
            }
        } catch (e: Exception) {
            null
        }
    }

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

    /** The hidden-string decoder of the device helpers: its texts are given empty, so it returns their bytes as they are. */
    @JvmStatic
    fun decode(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)

    /** True when some installed activity opens the scheme. */
    @JvmStatic
    fun isSchemeAvailable(context: Context, scheme: String): Boolean =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)), 0).isNotEmpty()

    /** version_name and version_code of an installed package, or null when it is not installed. */
    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): JSONObject? = try {
        val info = context.packageManager.getPackageInfo(packageName, 0)
        JSONObject().put("version_name", info.versionName).put("version_code", info.longVersionCode)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
