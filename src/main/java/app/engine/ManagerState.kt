package app.engine

import app.request.SubscriberNode

/**
 * A finished load that several subscribers wait on: each subscriber still listed gets the
 * resource, which counts one more holder per delivery.
 */
class ManagerState(@JvmField val resource: SharedResource, @JvmField val resultSource: Any?, @JvmField val resultFlag: Boolean) {
    @JvmField val subscribers = Subscribers()
    @JvmField var pendingCallbacks = 0

    fun removeSubscriber(node: SubscriberNode) {
        subscribers.callbacks.removeAll { it.node === node }
    }

    fun onCallbackDone() {
        pendingCallbacks--
    }

    class Subscribers {
        @JvmField val callbacks = ArrayList<SubscriberKey>()
    }

    /** A loaded value and how many holders it has. */
    class SharedResource(@JvmField val value: Any?) {
        @JvmField var holders = 0

        @Synchronized
        fun acquire() {
            holders++
        }
    }
}
