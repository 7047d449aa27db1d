/*
 * Function object whose every call returns a new, empty ConcurrentHashMap typed as a read-only
 * Map. INSTANCE is a shared instance that Java callers can read as a static field.
 */
package util.concurrent

import java.util.concurrent.ConcurrentHashMap

class ConcurrentMapFactory : () -> Map<Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE: ConcurrentMapFactory = ConcurrentMapFactory()
    }

    override operator fun invoke(): Map<Any?, Any?> {
        return ConcurrentHashMap<Any?, Any?>()
    }
}
