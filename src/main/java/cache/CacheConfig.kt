package cache

/** Where ad files are cached; null until set. */
object CacheConfig {
    @JvmField
    var cacheDirPath: String? = null
}
