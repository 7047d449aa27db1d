package app.im.body

/** One IM conversation as the Dart side sees it, with a summary of its last message. */
data class ChatSessionModel(
    val chatWith: String?,
    val chatType: ChatType,
    val unreadCount: Long,
    val updateTime: Long,
    val sticky: Boolean,
    val ignoreAlert: Boolean,
    val draft: String?,
    val createTime: Long,
    val extra: Map<String, Any?>?,
    val customArg1: Long,
    val customArg2: Long,
    val atType: AtType2,
    val lastMessage: MessageData?,
    val lastMsgId: String?,
    val lastMsgType: MessageType,
    val lastMsgFrom: String?,
    val lastMsgTo: String?,
    val lastMsgStatus: MessageStatus,
    val lastMsgContent: String?,
    val lastMsgTime: Long,
    val orderId: Long,
    val lastSeq: Long,
)
