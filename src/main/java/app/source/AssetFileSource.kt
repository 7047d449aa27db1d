/*
 * Reads an asset file descriptor's whole contents into a byte array on the IO dispatcher, and
 * gives an empty array when opening or reading fails.
 */
package app.source

import android.content.res.AssetFileDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.io.IOException
import okio.BufferedSource
import okio.buffer
import okio.source

class AssetFileSource(val source: Any, private val path: String?) : app.source.BytesSource {
    /**
     * Any source other than an AssetFileDescriptor makes the constructor throw, so readBytes can
     * use the descriptor without checking.
     */
    private val assetFileDescriptor = if (source is AssetFileDescriptor) {
        source
    } else throw IllegalArgumentException("source should be AssetFileDescriptor but it's ${source::class.java.name}")

    override fun getPath(): String? = path

    override suspend fun readBytes(): ByteArray = withContext(Dispatchers.IO) {
        var source: BufferedSource? = null
        try {
            source = assetFileDescriptor.createInputStream().source().buffer()
            source.readByteArray()
        } catch (ignore: FileNotFoundException) {
            byteArrayOf()
        } catch (ignore: IOException) {
            byteArrayOf()
        } finally {
            // The stream is closed on both the success and the empty-array paths, and source stays
            // null if opening threw.
            source?.close()
        }
    }
}
