package app.install

import java.util.concurrent.ConcurrentHashMap

/** Offline-package module: how long a page waits for a package that is still being prepared. */
class PackageMonitor {
    class Wait(private val until: Long) {
        fun delayMillis(): Long = maxOf(0L, until - System.currentTimeMillis())
    }

    private val deadlines = ConcurrentHashMap<Any, Long>()

    fun get(key: Any): Wait = Wait(deadlines[key] ?: 0L)
}
