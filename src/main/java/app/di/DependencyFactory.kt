/*
 * A function object whose kind number selects what it builds, and the companion holds one instance
 * per kind for Dependencies to use as lazy initializers. Each call makes a new object, so any
 * sharing comes only from the lazy that wraps it.
 */
package app.di

import app.config2.ConfigLoader
import app.events.ListenerBroadcaster
import app.flow.ConfigManager
import java.util.concurrent.atomic.AtomicReference
import app.log.LogModuleType
import app.log.LogUtil2
import x4.FallbackHandler

class DependencyFactory(private val kind: Int) : () -> Any? {
    /**
     * Kinds 0 to 4 are named here, so FALLBACK_FACTORY, with kind 5, goes to else.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AtomicReference<Any?>(null)
        1 -> ConfigLoader()
        2 -> LogUtil2(LogModuleType.config, LogReporter)
        3 -> ConfigManager.instance.create()
        4 -> ListenerBroadcaster()
        else -> FallbackHandler()
    }

    companion object {
        val ATOMIC_REFERENCE_FACTORY = DependencyFactory(0)
        val EXTRA_SERVICE_FACTORY = DependencyFactory(1)
        val LOGGER_FACTORY = DependencyFactory(2)
        val CONFIG_FACTORY = DependencyFactory(3)
        val LOG_STORE_FACTORY = DependencyFactory(4)
        val FALLBACK_FACTORY = DependencyFactory(5)
    }
}
