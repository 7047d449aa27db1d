package app.im.body

import app.im.repo.ImUnreadRepository
import appcontext.AppContextHolder
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Message handler of the IM conversation API; op picks the method (see ConversationApiSetup).
 * Most calls name a conversation by [chatType, chatWith, ...]. Every reply is [result] or the
 * wrapped error.
 */
class ConversationDataB(private val repository: ImUnreadRepository, private val op: Int) : BasicMessageChannel.MessageHandler<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>? ?: emptyList<Any?>()
        val wrapped: List<Any?> = try {
            val type = args.getOrNull(0) as? ChatType
            val peer = args.getOrNull(1) as? String ?: ""
            val session = if (type != null) repository.find(type, peer) else null
            val update = { change: (com.cosmos.photon.im.PhotonIMSession) -> Unit -> repository.update(type!!, peer, change) }
            listOf(when (op) {
                0 -> update { it.unreadCount = maxOf(0, it.unreadCount - (args[2] as Long).toInt()) }
                1 -> update { it.unreadCount += (args[2] as Long).toInt() }
                2 -> (args[0] as List<ChatSessionModel>).forEach(repository::save)
                3 -> update { if (it.unreadCount == 0) it.unreadCount = 1 }
                4 -> update { it.unreadCount = 0 }
                5 -> repository.list().size.toLong()
                6 -> repository.list().drop((args[0] as Long).toInt()).take((args[1] as Long).toInt()).map(repository::toModel)
                7 -> repository.list().let { all ->
                    all.drop(all.indexOfFirst { it.chatWith == args[0] } + 1).take((args[1] as Long).toInt()).map(repository::toModel)
                }
                8 -> repository.list().filter { it.customArg1 == args[0] }.map(repository::toModel)
                9 -> repository.list().filter { it.customArg2 == args[0] }.map(repository::toModel)
                10 -> repository.save(args[0] as ChatSessionModel)
                11 -> (args[0] as String).let { query ->
                    repository.list().filter { s -> listOf(s.chatWith, s.draft, s.lastMsgContent).any { it?.contains(query) == true } }
                        .map(repository::toModel)
                }
                12 -> repository.list().sumOf { it.unreadCount }.toLong()
                13 -> repository.list().filter { it.chatType == (args[0] as ChatType).code }.sumOf { it.unreadCount }.toLong()
                14 -> repository.database.deleteSession(type!!.code, peer)
                15 -> repository.list().forEach { it.unreadCount = 0; repository.database.saveSession(it) }
                16 -> session?.let(repository::toModel)
                17 -> session != null
                18 -> session?.createTime ?: 0L
                19 -> update { it.ignoreAlert = args[2] as Boolean }
                20 -> update { it.customArg1 = args[2] as Long }
                21 -> update { it.extra[args[2] as String] = args[3] as String? }
                22 -> update { it.customArg2 = args[2] as Long }
                23 -> update { it.atType = (args[2] as AtType2).code }
                24 -> update { it.extra.putAll(args[2] as Map<String, String>) }
                25 -> update { it.sticky = args[2] as Boolean }
                26 -> update { it.draft = args[2] as String }
                27 -> update { it.draft = null }
                else -> (session?.unreadCount ?: 0).toLong()
            }.takeUnless { it == Unit })
        } catch (e: Throwable) {
            AppContextHolder.wrapError(e)
        }
        reply.reply(wrapped)
    }
}
