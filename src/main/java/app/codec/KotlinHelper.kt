package app.codec

/** The hidden-string decoder of the device-info readers; its arrays are given empty here: it returns the bytes as they are. */
object KotlinHelper {
    @JvmStatic
    fun fromCharArray(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}
