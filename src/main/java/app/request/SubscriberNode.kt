package app.request

import app.engine.ManagerState

/** A request that waits for a load's resource; onReady hands it on to the request's target. */
class SubscriberNode(private val target: (Any?, Any?, Boolean) -> Unit) {
    @JvmField val lock = Any()
    @JvmField val verifier = StateVerifier()

    fun onReady(resource: ManagerState.SharedResource, source: Any?, flag: Boolean) {
        target(resource.value, source, flag)
    }

    /** Fails when the request is used after it was recycled. */
    class StateVerifier {
        @Volatile @JvmField var recycled = false

        fun verify() {
            check(!recycled) { "Already released" }
        }
    }
}
