/*
 * Supplies the bytes for a source tagged with a path, choosing by kind whether to read a whole
 * File on the IO dispatcher, return stored bytes, or fetch a URL with a new OkHttp client.
 * Failures on the file and network paths give an empty array instead of throwing.
 */
package app.source

import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import okio.buffer
import okio.source

/**
 * kind 0 reads a file, kind 1 holds the bytes, any other kind downloads from a URL.
 */
class ByteSource(private val kind: Int, data: Any?, private val path: String?) : app.source.BytesSource {
    /**
     * File, String and ByteArray are all Serializable, so this cast fits every kind, and readBytes
     * casts again to the type its kind expects.
     */
    private val data: Serializable? = data as Serializable?

    constructor(data: Any?, path: String?) : this(1, data as ByteArray?, path)

    override fun getPath(): String? = path

    override suspend fun readBytes(): ByteArray {
        return when (kind) {
            0 -> withContext(Dispatchers.IO) {
                var source: BufferedSource? = null
                try {
                    source = (data as File).source().buffer()
                    source.readByteArray()
                } catch (ignore: FileNotFoundException) {
                    byteArrayOf()
                } catch (ignore: IOException) {
                    byteArrayOf()
                } finally {
                    source?.close()
                }
            }

            // Returns the stored array itself, so a caller that changes it also changes what later
            // calls return.
            1 -> data as ByteArray

            else -> withContext(Dispatchers.IO) {
                // A new client is built on every call, and nothing is kept between reads.
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder()
                    .url(data as String)
                    .get()
                    .build()

                try {
                    // use closes the response whether or not the body is read, and a status
                    // outside 200 to 299 or a missing body gives an empty array.
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful && response.body != null) {
                            response.body!!.bytes()
                        } else {
                            byteArrayOf()
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here, so any other exception from the call
                    // reaches the caller.
                    Log.w("Fluwx", "reading file from $data failed")
                    byteArrayOf()
                }
            }
        }
    }
}
