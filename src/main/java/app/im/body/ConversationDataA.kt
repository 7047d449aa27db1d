package app.im.body

import app.im.repo.ImUnreadRepository
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Message handler of the two asynchronous unread-count calls of the IM conversation API: op 0
 * clears, op 1 sets the count of [chatType, chatWith(, count)]. The reply, [Boolean], comes when
 * the database has answered: whether the conversation was there.
 */
class ConversationDataA(private val repository: ImUnreadRepository, private val op: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>
        val count = if (op == 0) 0 else (args[2] as Long).toInt()
        repository.database.updateSessionUnreadCount((args[0] as ChatType).code, args[1] as String, count) { reply.reply(listOf(it)) }
    }
}
