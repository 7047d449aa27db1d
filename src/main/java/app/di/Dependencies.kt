/*
 * Process-wide holder of shared objects, most built on first access by lazies whose initializers
 * are DependencyFactory instances, with typed getters that cast each lazy's value. Properties
 * initialize in declaration order. The configuration getter goes through ConfigManager on every
 * read, and eventHub and requestParams must be assigned before any read.
 */
package app.di

import app.flow.FlowConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import app.log.LogUtil2
import app.events.ListenerBroadcaster
import observers.ObserverHub
import config.store.ConfigStore
import fep.FepRequestParams

object Dependencies {
    val initialized: AtomicBoolean = AtomicBoolean(false)
    val configuration: FlowConfiguration get() = app.flow.ConfigManager.instance.configuration
    lateinit var eventHub: ObserverHub
    lateinit var requestParams: FepRequestParams

    /** The saved config on disk and its lock. */
    val configStore: ConfigStore = ConfigStore()

    val atomicReferenceLazy: Lazy<Any?> = lazy(DependencyFactory.ATOMIC_REFERENCE_FACTORY)
    val extraServiceLazy: Lazy<Any?> = lazy(DependencyFactory.EXTRA_SERVICE_FACTORY)
    val loggerLazy: Lazy<Any?> = lazy(DependencyFactory.LOGGER_FACTORY)

    init {
        // The config lazy is created but never kept.
        lazy(DependencyFactory.CONFIG_FACTORY)
    }

    val logStore: Lazy<Any?> = lazy(DependencyFactory.LOG_STORE_FACTORY)

    /**
     * The cast holds because kind 0 builds an AtomicReference whose value starts as null.
     */
    fun getAtomicReference(): AtomicReference<*> {
        return atomicReferenceLazy.value as AtomicReference<*>
    }

    /**
     * The first read creates the LogUtil2 for the config module with LogReporter as its sink, and
     * later reads return that same instance.
     */
    val logger: LogUtil2
        get() = loggerLazy.value as LogUtil2

    /** The log listeners that LogReporter hands each record to. */
    val listenerBroadcaster: ListenerBroadcaster
        get() = logStore.value as ListenerBroadcaster

    val fallbackLazy: Lazy<Any?> = lazy(DependencyFactory.FALLBACK_FACTORY)
}
