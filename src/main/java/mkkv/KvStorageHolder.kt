package mkkv

import kv.KVStore

/** The key-value store that web pages write through. */
class KvStorageHolder private constructor() {
    @Volatile var storage: KVStore? = null

    companion object {
        private val instance = KvStorageHolder()
        @JvmStatic fun getInstance() = instance
    }
}
