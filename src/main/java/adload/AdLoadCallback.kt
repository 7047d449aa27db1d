package adload

/** Told when the GDT adapter is not handed to the plugin, so the caller loads it the usual way. */
fun interface AdLoadCallback {
    fun useOriginLoader()
}
