package app.store

import java.util.concurrent.ConcurrentHashMap

/** Offline-package module: the switch status of each business id (1: enabled). */
class PackageConfigStore {
    class Entry(val bid: String, val status: Int)

    private val statuses = ConcurrentHashMap<String, Int>()

    /** The stored status of [bid]; an unknown bid has status 0. */
    fun lookup(bid: String): Entry = Entry(bid, statuses[bid] ?: 0)
}
