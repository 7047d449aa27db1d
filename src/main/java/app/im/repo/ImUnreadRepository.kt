package app.im.repo

import app.im.body.AtType2
import app.im.body.ChatSessionModel
import app.im.body.ChatType
import app.im.body.MessageStatus
import app.im.body.MessageType
import com.cosmos.photon.im.PhotonIMDatabase
import com.cosmos.photon.im.PhotonIMSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import photon.PhotonSessionRepository

/** Host side of the IM conversation API: the conversations kept in the Photon IM database; database observers are delivered in [scope]. */
class ImUnreadRepository : PhotonSessionRepository {
    val database: PhotonIMDatabase = PhotonIMDatabase.getInstance()
    override val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun find(chatType: ChatType, chatWith: String): PhotonIMSession? = database.findSession(chatType.code, chatWith)

    /** Changes a stored conversation; an unknown one is left alone. */
    fun update(chatType: ChatType, chatWith: String, change: (PhotonIMSession) -> Unit) {
        find(chatType, chatWith)?.let { change(it); database.saveSession(it) }
    }

    /** All conversations, sticky ones first, then the most recently updated. */
    fun list(): List<PhotonIMSession> =
        database.findSessionList().sortedWith(compareByDescending<PhotonIMSession> { it.sticky }.thenByDescending { it.updateTime })

    fun save(model: ChatSessionModel) {
        database.saveSession(PhotonIMSession().apply {
            chatType = model.chatType.code
            chatWith = model.chatWith
            unreadCount = model.unreadCount.toInt()
            updateTime = model.updateTime
            sticky = model.sticky
            ignoreAlert = model.ignoreAlert
            draft = model.draft
            createTime = model.createTime
            model.extra?.forEach { (k, v) -> extra[k] = v?.toString() }
            customArg1 = model.customArg1
            customArg2 = model.customArg2
            atType = model.atType.code
            lastMsgId = model.lastMsgId
            lastMsgType = model.lastMsgType.code
            lastMsgFr = model.lastMsgFrom
            lastMsgTo = model.lastMsgTo
            lastMsgStatus = model.lastMsgStatus.code
            lastMsgContent = model.lastMsgContent
            lastMsgTime = model.lastMsgTime
            orderId = model.orderId
            lastSeq = model.lastSeq
        })
    }

    fun toModel(session: PhotonIMSession): ChatSessionModel = ChatSessionModel(
        session.chatWith, ChatType.values().first { it.code == session.chatType }, session.unreadCount.toLong(),
        session.updateTime, session.sticky, session.ignoreAlert, session.draft, session.createTime, HashMap(session.extra),
        session.customArg1, session.customArg2, AtType2.values().firstOrNull { it.code == session.atType } ?: AtType2.NONE,
        null, session.lastMsgId, MessageType.values().firstOrNull { it.code == session.lastMsgType } ?: MessageType.RAW,
        session.lastMsgFr, session.lastMsgTo,
        MessageStatus.values().firstOrNull { it.code == session.lastMsgStatus } ?: MessageStatus.DEFAULT,
        session.lastMsgContent, session.lastMsgTime, session.orderId, session.lastSeq,
    )
}
