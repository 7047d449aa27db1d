package app.im.convert

import com.talvetra.quanquan.mk.MKConfigImpl
import errors.IoCloseException
import host.config.MKHostConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/** Holds the MK host config the setup made, and reads the APK signing block of an APK file and the id-value pairs it holds. */
object ImageLoader {
    @JvmField
    var mkConfig: MKConfigImpl? = null

    val hostConfig: MKHostConfig? get() = mkConfig

    private const val MAGIC = "APK Sig Block 42"

    /** The channel info in this app's APK signing block, or null. */
    @JvmStatic
    fun readValue(): String? = CommonUtils.readFileText(java.io.File(app.context.AppContextHolder.context.applicationInfo.sourceDir))

    /** The whole signing block (size fields included) and its offset in the file. */
    @JvmStatic
    fun findSigningBlock(channel: FileChannel): Pair<ByteBuffer, Long> {
        val size = channel.size()
        val tailSize = minOf(size, 65557L).toInt()
        val tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN)
        channel.read(tail, size - tailSize)
        var eocd = -1
        for (i in tailSize - 22 downTo 0) if (tail.getInt(i) == 0x06054b50) { eocd = i; break }
        if (eocd < 0) throw IoCloseException("no end of central directory")
        val cdOffset = tail.getInt(eocd + 16).toLong() and 0xffffffffL
        if (cdOffset < 32) throw IoCloseException("no signing block")
        val footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
        channel.read(footer, cdOffset - 24)
        if (String(footer.array(), 8, 16, Charsets.US_ASCII) != MAGIC) throw IoCloseException("no signing block")
        val blockSize = footer.getLong(0)
        val start = cdOffset - blockSize - 8
        if (blockSize < 24 || blockSize > Int.MAX_VALUE - 8 || start < 0) throw IoCloseException("bad signing block size")
        val block = ByteBuffer.allocate((blockSize + 8).toInt()).order(ByteOrder.LITTLE_ENDIAN)
        channel.read(block, start)
        if (block.getLong(0) != blockSize) throw IoCloseException("signing block sizes differ")
        return Pair(block, start)
    }

    /** The values of the block's id-value pairs, keyed by id. */
    @JvmStatic
    fun findIdValues(block: ByteBuffer): Map<Int, ByteBuffer> {
        val values = LinkedHashMap<Int, ByteBuffer>()
        val end = block.capacity() - 24
        var pos = 8
        while (pos + 12 <= end) {
            val len = block.getLong(pos)
            if (len < 4 || len > end - pos - 8) throw IoCloseException("bad id-value pair")
            val id = block.getInt(pos + 8)
            val bytes = ByteArray((len - 4).toInt())
            for (i in bytes.indices) bytes[i] = block.get(pos + 12 + i)
            values[id] = ByteBuffer.wrap(bytes)
            pos += 8 + len.toInt()
        }
        return values
    }
}
