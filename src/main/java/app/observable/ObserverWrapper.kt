package app.observable

// Passes the active and inactive callbacks to the wrapped observer the other way round
class ObserverWrapper(val origin: Observer) :
    Observer, ActiveAware {

    /**
     * This is active only when the wrapped observer is ActiveAware and reports active; otherwise
     * dispatch uses the background executor.
     */
    override fun isActive(): Boolean {
        return (origin as? ActiveAware)?.isActive() ?: false
    }

    override fun onInactive() {
        origin.onActive()
    }

    override fun onActive() {
        origin.onInactive()
    }

    /**
     * Equality and hash follow the wrapped observer so a repeated wrapper is found as already
     * subscribed.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ObserverWrapper) {
            origin == other.origin
        } else false
    }

    override fun hashCode(): Int {
        return origin.hashCode()
    }

    override fun toString(): String {
        return origin.toString()
    }
}
