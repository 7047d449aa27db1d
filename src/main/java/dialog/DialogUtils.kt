package dialog

import android.net.Uri
import java.util.AbstractMap

/** Lookups of the offline package that a resource type or a page address names. */
object DialogUtils {
    /** The record (business id, base version) of the package [bid]; null when no id is given. */
    @JvmStatic
    fun findRecord(scene: String?, bid: String?, baseVersion: String): Map.Entry<String, String>? =
        if (bid.isNullOrBlank()) null else AbstractMap.SimpleImmutableEntry(bid, baseVersion)

    /** The business id in the page address's "_bid" parameter, or null. */
    @JvmStatic
    fun lookup(scene: String?, url: String, baseVersion: String?): String? =
        runCatching { Uri.parse(url).getQueryParameter("_bid") }.getOrNull()?.takeIf { it.isNotBlank() }
}
