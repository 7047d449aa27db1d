/*
 * Wraps a LiveSource in one of two modes. Mode 0 takes a given source, reports the opposite of its
 * activity and subscribes observers through ObserverWrapper, so their active and inactive
 * callbacks swap. Mode 1 builds a ShadowedSource over relays of two scheduler sources and forwards
 * subscriptions and activity checks to it as a MessageSender.
 */
package app.observable

import app.source.RxSchedulers
import app.source.ShadowedSource

class CombinedSource : LiveSource {
    private val mode: Int
    private val source: LiveSource

    constructor(source: LiveSource) {
        mode = 0
        this.source = source
    }

    constructor() {
        mode = 1
        this.source = createShadowedSource()
    }

    companion object {
        // Active only while the relay of the lifecycle source and the reversed relay of the second source are both active
        private fun createShadowedSource(): LiveSource {
            val lifecycleRelay = RelaySource()
            RxSchedulers.lifecycleSource.subscribe(RelayObserver(lifecycleRelay))
            val reversedRelay = RelaySource()
            // The reversed relay is fed through ObserverWrapper, so it becomes active when the
            // second source turns inactive and the other way round.
            RxSchedulers.sourceToReverse.subscribe(ObserverWrapper(RelayObserver(reversedRelay)))
            return ShadowedSource(
                StateAction.ALL_ACTIVE,
                lifecycleRelay,
                reversedRelay
            )
        }
    }

    override fun subscribe(value: Observer) {
        when (mode) {
            0 -> source.subscribe(ObserverWrapper(value))
            else -> (source as MessageSender).subscribe(value)
        }
    }

    override fun active(): Boolean = when (mode) {
        // Mode 0 is active exactly when the wrapped source is not.
        0 -> !source.active()
        else -> (source as MessageSender).active()
    }
}
