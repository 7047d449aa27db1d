package app.bridge

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/** Container cache of web-worker responses: a CacheEntryMap per worker id. */
object CacheStore {
    @JvmField
    var cache: MutableMap<String, Any>? = ConcurrentHashMap()

    /** The key of one request: its URL, the reason it was made and its parameters. */
    @JvmStatic
    fun buildKey(uri: String?, reason: String?, params: JSONObject?): String = "${uri ?: ""}|${reason ?: ""}|${params ?: ""}"

    @JvmStatic
    fun get(workerId: String, key: String): CacheEntryMap.Entry? = (cache?.get(workerId) as CacheEntryMap?)?.get(key)
}
