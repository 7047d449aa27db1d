package util.concurrent

import java.util.concurrent.ConcurrentHashMap

/** The web-view package info entries by bid and base version, made on first use. */
class CacheHolder {
    val mapLazy: Lazy<MutableMap<String, Any>> = lazy { ConcurrentHashMap<String, Any>() }
}
