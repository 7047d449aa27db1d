package cache

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/** The pool of prepared web views kept for reuse; cleared when a renderer dies. */
object CachePool {
    @JvmField
    val pooledViews = AtomicReference<Any?>(CopyOnWriteArrayList<Any>())
}
