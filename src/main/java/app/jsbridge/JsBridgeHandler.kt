package app.jsbridge

import android.net.Uri
import mkcore.MkConfigHolder

/** Checks bridge calls against the host app's whitelist of web hosts. */
object JsBridgeHandler {
    /** Refuses a call from a page whose host is not whitelisted, when the host app turns the check on. */
    @JvmStatic
    fun verify(url: String?) {
        val safety = MkConfigHolder.config?.getSafetyConfig() ?: return
        if (!safety.enableSecurityCheckWhenBridgeCalled()) return
        val host = Uri.parse(url ?: "").host
        if (!safety.isHostInWhiteList(host)) throw JsBridgeException("bridge call refused for host $host")
    }
}
