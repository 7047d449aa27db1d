package whitelist

import app.bridge2.PendingList

/** Checks a host against the process-wide host white list (PendingList.items) or the given one. */
object UrlWhiteList {
    @JvmStatic
    fun isAllowed(host: String?, hosts: Collection<*>?): Boolean {
        if (host.isNullOrEmpty()) return false
        return (hosts ?: PendingList.items).any { val h = it?.toString() ?: return@any false; host == h || host.endsWith(".$h") }
    }
}
