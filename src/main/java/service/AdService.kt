package service

import java.io.InputStream

/** Writes a downloaded ad file into the cache, or tells that the cache was cleared. */
interface AdService {
    fun writeToCache(inputStream: InputStream?)

    fun onCacheCleared()
}
