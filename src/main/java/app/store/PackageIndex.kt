package app.store

import java.util.concurrent.ConcurrentHashMap

/** Offline-package module: the version installed for each business id and base version. */
class PackageIndex {
    private val versions = ConcurrentHashMap<String, Long>()

    fun recordVersion(verCode: Long, bid: String, baseVersion: String) {
        versions["$bid#$baseVersion"] = verCode
    }
}
