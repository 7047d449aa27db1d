package app.observable

/** Hands the state of the source it watches on to [relay]. */
class RelayObserver(private val relay: RelaySource) : Observer {
    override fun onActive() = relay.activate()

    override fun onInactive() = relay.deactivate()
}
