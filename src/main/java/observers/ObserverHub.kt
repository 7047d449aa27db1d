/*
 * Holds the observer collection that the event listeners broadcast to, plus static helpers that
 * send bid, url and delay checks through SyncListener and CoreRegistry. Most helpers call
 * SyncListener.instance.ensureInitialized() before reading registry data.
 */
package observers

import app.pay.SyncListener
import app.core.CheckPolicy
import app.core.CoreRegistry
import app.events.ListenerBroadcaster
import app.update.BridgeMessage
import text.StringUtils
import network.NetworkClient
import app.check.PackageChecker
import dialog.DialogUtils
import app.util5.AppServiceAdapter
import network.RequestListener

class ObserverHub {
    /**
     * This field is typed as Any, and the listeners cast it to ListenerBroadcaster, which the
     * no-argument constructor supplies.
     */
    val observers: Any

    constructor() {
        this.observers = ListenerBroadcaster()
    }

    constructor(value: NetworkClient) {
        observers = value
    }

    /** Makes sure the config sync listener is set up before the hub is read. */
    fun ensureInitialized() {
        SyncListener.instance.ensureInitialized()
    }

    companion object {
        @JvmField
        internal val registry = AppServiceAdapter(19)

        /** Unregisters a package update listener from the registry. */
        @JvmStatic
        fun removeListener(listener: Any?) {
            registry.listeners.remove(listener)
        }
        @Volatile var instance: ObserverHub = ObserverHub()

        fun removeObserver(observer: RequestListener) {
            SyncListener.instance
            (CoreRegistry.broadcaster.value as ListenerBroadcaster).listeners.remove(observer)
        }

        fun isBidEnabled(message: BridgeMessage): Boolean {
            SyncListener.instance.ensureInitialized()
            val result = CoreRegistry.getBidStore()
            val bid = message.bid
            // The stored status counts as enabled only when it equals 1; this flag goes to the
            // checker with the bid, the source and the extra (null becomes an empty string).
            val enabled = result.lookup(bid).status == 1
            val checker = CoreRegistry.bidChecker.value as PackageChecker
            val extra = message.getExtra()
            // The checker returns a pair, and its first element, cast to Boolean, is the answer.
            return checker.check(
                message.bid,
                message.source,
                extra ?: "",
                enabled
            ).first as Boolean
        }

        fun checkUrl(url: String, checkPolicy: CheckPolicy): BridgeMessage? {
            return SyncListener.instance.checkUrl(url, checkPolicy)
        }

        fun checkBid(bid: String, scene: String?, from: String?, checkPolicy: CheckPolicy): BridgeMessage? {
            return SyncListener.instance.checkBid(bid, scene, from, checkPolicy)
        }

        fun getDelay(url: String?, callback: String?): Long {
            SyncListener.instance.ensureInitialized()
            // A null, blank or "0" url means no delay, and a failed lookup also gives 0
            // milliseconds.
            if (url == null || StringUtils.isBlank(url) || url == "0") return 0L
            val list = DialogUtils.lookup(callback, url, null)
            return if (list != null) CoreRegistry.getDelayManager().get(list).delayMillis() else 0L
        }
    }
}
