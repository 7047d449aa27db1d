package app.im.convert

import app.im.body.AtTypeEnum
import app.im.body.AudioMessageBody
import app.im.body.ChatType
import app.im.body.CoordinateSystem
import app.im.body.CustomMessageBody
import app.im.body.FileMessageBody
import app.im.body.HashAlgorithm
import app.im.body.ImageMessageBody
import app.im.body.LocationMessageBody
import app.im.body.MessageData
import app.im.body.MessageStatus
import app.im.body.MessageType
import app.im.body.TextMessageBody
import app.im.body.VideoMessageBody
import com.cosmos.photon.im.PhotonIMMessage
import com.talvetra.quanquan.mk.MKConfigImpl
import errors.IoCloseException
import host.config.MKHostConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Holds the MK host config the setup made, reads the APK signing block of an APK file and the
 * id-value pairs it holds, and converts IM messages between the Pigeon [MessageData] and the SDK's
 * [PhotonIMMessage]: the body of the message type is carried, the other bodies are null.
 */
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

    @JvmStatic
    fun toPhotonMessage(data: MessageData): PhotonIMMessage = PhotonIMMessage().apply {
        id = data.messageId
        chatWith = data.chatWith
        time = data.time
        from = data.from
        to = data.to
        msgType = data.messageType.code
        chatType = data.chatType.code
        data.extra?.forEach { (key, value) -> extra[key] = value?.toString() }
        content = data.content
        status = data.status.code
        notic = data.notice
        read = data.read ?: false
        receipt = data.receipt ?: false
        localMediaPlayed = data.localMediaPlayed ?: false
        autoIncrement = data.autoIncrement ?: false
        saveToDb = data.saveToDb ?: false
        pushed = data.pushed ?: false
        atType = data.atType.code
        data.atUserIds?.let { atUserIds.addAll(it) }
        fromMe = data.fromMe
        when (data.messageType) {
            MessageType.TEXT -> data.textBody?.let { setFile(this, it.url, it.localFileName, it.srcDescription); content = it.text ?: content }
            MessageType.IMAGE -> data.imageBody?.let { setFile(this, it.url, it.localFileName, it.srcDescription); thumbUrl = it.thumbURL; whRatio = it.whRatio; localMediaPlayed = it.localMediaPlayed }
            MessageType.AUDIO -> data.audioBody?.let { setFile(this, it.url, it.localFileName, it.srcDescription); mediaTime = it.mediaTime; localMediaPlayed = it.localMediaPlayed }
            MessageType.VIDEO -> data.videoBody?.let { setFile(this, it.url, it.localFileName, it.srcDescription); mediaTime = it.mediaTime; localMediaPlayed = it.localMediaPlayed; coverUrl = it.coverURL; whRatio = it.whRatio }
            MessageType.CUSTOM -> data.customBody?.let { setCustom(this, it) }
            MessageType.LOCATION -> data.locationBody?.let { setFile(this, it.url, it.localFileName, it.srcDescription); coordinateSystem = it.coordinateSystem.code; address = it.address; detailedAddress = it.detailedAddress; lng = it.lng; lat = it.lat }
            MessageType.FILE -> data.fileBody?.let { setFile(this, it.url, it.localFileName, it.srcDescription); hashAlgType = it.hashAlgType.code; fileHash = it.fileHash; fileSize = it.fileSize }
            MessageType.RAW -> {}
        }
    }

    /** A custom message body alone, as a channel message carries it. */
    @JvmStatic
    fun toCustomBody(body: CustomMessageBody): PhotonIMMessage = PhotonIMMessage().apply {
        msgType = MessageType.CUSTOM.code
        setCustom(this, body)
    }

    private fun setFile(message: PhotonIMMessage, url: String?, localFile: String?, srcDescription: String?) {
        message.url = url
        message.localFile = localFile
        message.srcDescription = srcDescription
    }

    private fun setCustom(message: PhotonIMMessage, body: CustomMessageBody) {
        setFile(message, body.url, body.localFileName, body.srcDescription)
        message.customArg1 = body.arg1.toInt()
        message.customArg2 = body.arg2.toInt()
        message.customData = body.data
    }

    @JvmStatic
    fun toMessageData(message: PhotonIMMessage): MessageData {
        val type = MessageType.values().firstOrNull { it.code == message.msgType } ?: MessageType.RAW
        return MessageData(
            message.id, message.chatWith, message.time, message.from, message.to, type,
            ChatType.values().firstOrNull { it.code == message.chatType } ?: ChatType.SINGLE,
            LinkedHashMap<String, Any?>(message.extra), message.content,
            MessageStatus.values().firstOrNull { it.code == message.status } ?: MessageStatus.DEFAULT,
            message.notic, message.read, message.receipt, message.localMediaPlayed, message.autoIncrement,
            message.saveToDb, message.pushed, null,
            AtTypeEnum.values().firstOrNull { it.code == message.atType } ?: AtTypeEnum.NONE,
            ArrayList(message.atUserIds), message.fromMe,
            if (type == MessageType.TEXT) TextMessageBody(message.url, message.localFile, message.srcDescription, message.content) else null,
            if (type == MessageType.IMAGE) ImageMessageBody(message.url, message.localFile, message.srcDescription, message.thumbUrl, message.whRatio, message.localMediaPlayed) else null,
            if (type == MessageType.AUDIO) AudioMessageBody(message.url, message.localFile, message.srcDescription, message.mediaTime, message.localMediaPlayed) else null,
            if (type == MessageType.VIDEO) VideoMessageBody(message.url, message.localFile, message.srcDescription, message.mediaTime, message.localMediaPlayed, message.coverUrl, message.whRatio) else null,
            if (type == MessageType.CUSTOM) CustomMessageBody(message.url, message.localFile, message.srcDescription, message.customArg1.toLong(), message.customArg2.toLong(), message.customData ?: ByteArray(0)) else null,
            if (type == MessageType.LOCATION) LocationMessageBody(message.url, message.localFile, message.srcDescription,
                CoordinateSystem.values().firstOrNull { it.code == message.coordinateSystem } ?: CoordinateSystem.WGS84,
                message.address, message.detailedAddress, message.lng, message.lat) else null,
            if (type == MessageType.FILE) FileMessageBody(message.url, message.localFile, message.srcDescription,
                HashAlgorithm.values().firstOrNull { it.code == message.hashAlgType } ?: HashAlgorithm.NONE,
                message.fileHash, message.fileSize) else null,
        )
    }

    @JvmStatic
    fun toMessageDataList(messages: List<PhotonIMMessage>): List<MessageData> = messages.map { toMessageData(it) }
}
