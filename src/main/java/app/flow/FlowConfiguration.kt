package app.flow

import app.config.ParsedConfig
import java.util.concurrent.atomic.AtomicReference

/** The config in force; a fetched config replaces it before it is saved. */
class FlowConfiguration {
    private val current = AtomicReference<ParsedConfig?>()

    fun set(config: ParsedConfig) = current.set(config)

    fun get(): ParsedConfig? = current.get()
}
