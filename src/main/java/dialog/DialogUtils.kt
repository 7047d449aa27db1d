package dialog

import android.net.Uri
import app.core.CheckPolicy
import observers.ObserverHub
import java.util.AbstractMap

/** Lookups of the local offline package that a resource type or a page address names. */
object DialogUtils {
    /** The local package of [bid] as its bid and base version, or null when no id is given or none is installed. */
    @JvmStatic
    fun findRecord(scene: String?, bid: String?, from: String?): Map.Entry<String, String>? {
        if (bid.isNullOrBlank()) return null
        val message = ObserverHub.checkBid(bid, scene, from, CheckPolicy.LOCAL_ONLY) ?: return null
        return AbstractMap.SimpleEntry(message.bid, message.baseVersion)
    }

    /** The business id in the page address's "_bid" parameter, or null. */
    @JvmStatic
    fun lookup(scene: String?, url: String, baseVersion: String?): String? =
        runCatching { Uri.parse(url).getQueryParameter("_bid") }.getOrNull()?.takeIf { it.isNotBlank() }
}
