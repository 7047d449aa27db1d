/*
 * Exposes the protected buffer and byte count of ByteArrayOutputStream, returning the internal
 * array itself.
 */
package app.io

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    val byteCount: Int get() = count
    val buffer: ByteArray? get() = buf
    val bufferNonNull: ByteArray get() = buf
}
