package app.source

/** Bytes of a shared file or media item, read off the main thread. */
interface BytesSource {
    fun getPath(): String?

    suspend fun readBytes(): ByteArray
}
