package app.bridge

/** The responses a web worker cached, by request key. */
class CacheEntryMap : HashMap<String, CacheEntryMap.Entry>() {
    /** One cached response: status 1 means it may be served. */
    class Entry(@JvmField val status: Int, @JvmField val data: String?)
}
