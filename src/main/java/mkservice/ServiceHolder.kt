package mkservice

import app.net.HttpClient
import kv.KVStore

/** Kind 0 (the shared instance) holds the HTTP client of the MK core; kind 1 is the default key-value store. */
class ServiceHolder(@JvmField val kind: Int) : KVStore {
    @Volatile var delegate: HttpClient? = null

    companion object {
        private val instance = ServiceHolder(0)
        @JvmStatic fun getInstance() = instance
    }
}
