package app.update

import java.util.concurrent.ConcurrentHashMap

/** Offline-package module: the version and config each business id was last updated to. */
class PackageUpdater {
    private val current = ConcurrentHashMap<String, Pair<Long, AppConfig?>>()

    fun update(bid: String, version: Long, config: AppConfig?) {
        current[bid] = Pair(version, config)
    }
}
