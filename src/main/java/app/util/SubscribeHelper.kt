package app.util

import app.core.CheckPolicy
import app.update.BridgeMessage
import observers.ObserverHub

object SubscribeHelper {
    /** The local package of [bid], or else of the page [url] (its "_bid"), with the page it was looked up for; null when none is ready. */
    @JvmStatic
    fun lookup(bid: String?, url: String?): BridgeMessage? {
        val entry = if (!bid.isNullOrBlank()) ObserverHub.checkBid(bid, null, null, CheckPolicy.LOCAL_ONLY)
        else if (url != null) ObserverHub.checkUrl(url, CheckPolicy.LOCAL_ONLY) else null
        return entry?.also { it.url = url }
    }
}
