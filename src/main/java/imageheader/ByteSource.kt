package imageheader

import java.io.IOException

/** Reads an image header byte by byte: unsigned bytes and big-endian shorts, runs of bytes and skips. */
interface ByteSource {
    @Throws(IOException::class)
    fun readUInt16(): Int

    @Throws(IOException::class)
    fun readUInt8(): Short

    @Throws(IOException::class)
    fun read(buffer: ByteArray, byteCount: Int): Int

    @Throws(IOException::class)
    fun skip(total: Long): Long
}
