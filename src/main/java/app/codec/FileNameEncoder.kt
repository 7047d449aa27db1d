package app.codec

import async.text.StringHelper
import java.io.File
import java.security.MessageDigest

/** Safe file names for stored items (the MD5 of the name) and MD5 checks of downloaded files. */
object FileNameEncoder {
    @JvmStatic
    fun encode(name: String): String = StringHelper.md5(name)

    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
