package app.di

import app.flow.FlowConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import r4.LogUtil2
import observers.ObserverHub

object Dependencies {
    val initialized: AtomicBoolean = AtomicBoolean(false)
    lateinit var configuration: FlowConfiguration
    lateinit var eventHub: ObserverHub

    /**
     * Each lazy uses Kotlin's default synchronized mode, so its factory runs at most once even on
     * concurrent first access.
     */
    val atomicReferenceLazy: Lazy<Any?> = lazy(DependencyFactory.ATOMIC_REFERENCE_FACTORY)
    val extraServiceLazy: Lazy<Any?> = lazy(DependencyFactory.EXTRA_SERVICE_FACTORY)
    val loggerLazy: Lazy<Any?> = lazy(DependencyFactory.LOGGER_FACTORY)

    init {
        // The config lazy is created but never kept.
        lazy(DependencyFactory.CONFIG_FACTORY)
    }

    val logStore: Lazy<Any?> = lazy(DependencyFactory.LOG_STORE_FACTORY)

    fun getAtomicReference(): AtomicReference<*> {
        // Throws ClassCastException if the factory kind is changed to build a different type.
        return atomicReferenceLazy.value as AtomicReference<*>
    }

    fun getLogger(): LogUtil2 {
        return loggerLazy.value as LogUtil2
    }

    val fallbackLazy: Lazy<Any?> = lazy(DependencyFactory.FALLBACK_FACTORY)
}
