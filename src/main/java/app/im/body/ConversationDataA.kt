package app.im.body

import app.channel.PigeonReplyHandler
import app.im.repo.ImUnreadRepository
import io.flutter.plugin.common.BasicMessageChannel
import prisatra.GotoMessageHandler
import session.UnreadCountListener

/**
 * Message handler of the two asynchronous unread-count calls of the IM conversation API: op 0
 * clears, op 1 sets the count of [chatType, chatWith(, count)]. The reply, [Boolean], comes when
 * the database has answered (its observer, in the repository's scope): whether the conversation was there.
 */
class ConversationDataA(private val repository: ImUnreadRepository, private val op: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>
        val count = if (op == 0) 0 else (args[2] as Long).toInt()
        val callback = PigeonReplyHandler(reply, 8)
        val listener = object : UnreadCountListener {
            override suspend fun onUnreadCountCleared(cleared: Boolean) { callback.invoke(Result.success(cleared)) }
        }
        repository.database.updateSessionUnreadCount((args[0] as ChatType).code, args[1] as String, count, GotoMessageHandler(0, repository, listener))
    }
}
