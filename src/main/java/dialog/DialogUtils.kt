package dialog

import app.core.CheckPolicy
import observers.ObserverHub
import java.util.AbstractMap

/** Lookups of the local offline packages. */
object DialogUtils {
    /** The local package of [bid] as its bid and base version, or null when none is installed. */
    @JvmStatic
    fun findRecord(scene: String?, bid: String, from: String?): Map.Entry<String, String>? {
        val message = ObserverHub.checkBid(bid, scene, from, CheckPolicy.LOCAL_ONLY) ?: return null
        return AbstractMap.SimpleEntry(message.bid, message.baseVersion)
    }
}
