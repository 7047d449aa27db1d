package urlrules

import android.net.Uri
import mkcore.MkConfigHolder

/** URL rules of the plain web page, against the host app's white list of web hosts. */
object JsBridgeHandler {
    /** A page outside the white list is a third-party load worth reporting. */
    @JvmStatic
    fun shouldReport(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        return !isInterceptHost(host)
    }

    @JvmStatic
    fun isInterceptHost(host: String?): Boolean =
        MkConfigHolder.config?.getSafetyConfig()?.isHostInWhiteList(host) == true
}
