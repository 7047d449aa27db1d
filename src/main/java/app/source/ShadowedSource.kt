package app.source

import app.observable.LiveSource
import app.observable.ObservableSource
import app.observable.Observer

/** Active while [rule] holds for [sources] (StateAction.ALL_ACTIVE or ANY_ACTIVE); checked again on each change of one of them. */
class ShadowedSource(private val rule: (Any?) -> Any?, vararg sources: LiveSource) : ObservableSource() {
    private val sources = sources.toList()

    init {
        val check = object : Observer {
            override fun onActive() = update()

            override fun onInactive() = update()
        }
        for (source in this.sources) source.subscribe(check)
    }

    private fun update() = if (rule(sources) == true) activate() else deactivate()
}
