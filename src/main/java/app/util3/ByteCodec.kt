package app.util3

/** The hidden-path decoder of the device-info readers: it returns the bytes as they are. */
object ByteCodec {
    @JvmStatic
    fun decode(bytes: ByteArray): ByteArray = bytes
}
