package app.buffer

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/** Writes a byte buffer's remaining bytes to a file. */
object BufferFiles {
    @JvmStatic
    fun writeToFile(buffer: ByteBuffer, file: File) {
        buffer.position(0)
        FileOutputStream(file).channel.use { it.write(buffer) }
    }
}
