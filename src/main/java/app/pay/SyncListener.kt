package app.pay

import app.core.CoreRegistry
import java.util.concurrent.atomic.AtomicBoolean

/** The offline package manager: set up once by the MK setup, and refreshed when the FEP config changes or before its packages are read. */
class SyncListener private constructor() {
    val isSetup = AtomicBoolean(false)

    /** Loads the local package cache if it is not loaded yet. */
    fun refresh() {
        CoreRegistry.getPackageCache()
    }

    companion object {
        val instance by lazy { SyncListener() }
        val syncState get() = instance
    }
}
