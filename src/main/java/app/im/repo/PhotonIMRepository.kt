package app.im.repo

import app.im.body.ChatType
import app.im.body.ConversationKindEnum
import app.im.body.MatchTypeArg
import app.im.body.MessageData
import app.im.body.SyncHistoryResult
import app.im.convert.ImageLoader
import com.cosmos.photon.im.PhotonIMDatabase
import com.cosmos.photon.im.PhotonIMMessage

/**
 * The message API of the Photon IM plugin: the SDK's local message database, the filtered message
 * queries and the history load, which answers from the local store.
 */
class PhotonIMRepository {
    val database: PhotonIMDatabase = PhotonIMDatabase.getInstance()

    /**
     * One conversation's messages after the [anchor] time (ascending, oldest first) or before it
     * (descending, newest first; an anchor of 0 means now), up to [endTime] when it is above 0,
     * at most [count] when it is above 0. [anchorMsgId], when stored, replaces the anchor time.
     */
    fun queryMessages(
        chatType: ChatType, chatId: String, anchor: Long, ascending: Boolean, types: List<String?>?, count: Long,
        endTime: Long, keyword: String?, senderId: String?, anchorMsgId: String?, matchType: MatchTypeArg?,
        conversationKind: ConversationKindEnum?,
    ): List<MessageData> {
        val anchorTime = anchorMsgId?.let { database.findMessage(chatType.raw, chatId, it)?.time } ?: anchor
        val list = database.findMessageList(chatType.raw, chatId).filter { message ->
            (if (ascending) message.time > anchorTime && (endTime <= 0 || message.time <= endTime)
            else (anchorTime <= 0 || message.time < anchorTime) && message.time >= endTime) &&
                matches(message, types, keyword, senderId, matchType)
        }
        val ordered = if (ascending) list else list.reversed()
        return ImageLoader.toMessageDataList(if (count > 0) ordered.take(count.toInt()) else ordered)
    }

    /** As [queryMessages], limited to [messageIds] when given, from the oldest message on. */
    fun queryMessagesWithFilter(
        chatType: ChatType, chatId: String, messageIds: List<String>?, types: List<String?>?, count: Long,
        endTime: Long, keyword: String?, ascending: Boolean, senderId: String?, anchorMsgId: String?,
        matchType: MatchTypeArg?, conversationKind: ConversationKindEnum?,
    ): List<MessageData> =
        queryMessages(chatType, chatId, if (ascending) 0 else Long.MAX_VALUE, ascending, types, 0, endTime,
            keyword, senderId, anchorMsgId, matchType, conversationKind)
            .filter { messageIds == null || it.messageId in messageIds }
            .let { if (count > 0) it.take(count.toInt()) else it }

    private fun matches(message: PhotonIMMessage, types: List<String?>?, keyword: String?, senderId: String?, matchType: MatchTypeArg?): Boolean {
        val typeName = app.im.body.MessageType.values().firstOrNull { it.code == message.msgType }?.name
        if (!types.isNullOrEmpty() && types.none { it.equals(typeName, ignoreCase = true) }) return false
        if (senderId != null && senderId != message.from) return false
        if (keyword.isNullOrEmpty()) return true
        val content = message.content ?: return false
        return when (matchType) {
            MatchTypeArg.PREFIX -> content.startsWith(keyword)
            MatchTypeArg.EXACT -> content == keyword
            else -> content.contains(keyword)
        }
    }

    /**
     * The [limit] newest messages of a conversation older than [timestamp] and newer than the
     * [anchor] time, newest first, and after the message [msgId] when given; haveNext tells whether
     * older ones remain, netAnchor is the id of the oldest one sent. The answer goes to [promise] as a
     * Result.
     */
    fun loadHistoryMessages(
        chatType: ChatType, chatId: String, anchor: Long, limit: Long, timestamp: Long,
        promise: (Result<SyncHistoryResult>) -> Any?, msgId: String? = null,
    ) {
        val older = database.findMessageList(chatType.raw, chatId).filter { it.time < timestamp && it.time > anchor }.reversed()
            .let { list -> list.drop(list.indexOfFirst { msgId != null && it.id == msgId } + 1) }
        val page = older.take(limit.toInt())
        promise(Result.success(SyncHistoryResult(ImageLoader.toMessageDataList(page), page.lastOrNull()?.id, older.size > page.size)))
    }
}
