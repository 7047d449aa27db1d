package app.im.body

import app.im.repo.PhotonImManager
import appcontext.AppContextHolder
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Message handler of the IM init API; op picks the method (see InitApiSetup). Every reply is
 * [result] or the wrapped error.
 */
class JsErrorType(private val manager: PhotonImManager, private val op: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>? ?: emptyList<Any?>()
        val client = manager.client
        val wrapped: List<Any?> = try {
            val result: Any? = when (op) {
                0 -> client.login()
                1 -> client.detachUserId()
                2 -> client.logout()
                3 -> { client.appVersion = args[0] as String }
                4 -> { client.endpoint = args[0] as String }
                5 -> { client.supportGroup = args[0] as Boolean }
                6 -> client.init(manager.context, args[0] as String)
                7 -> { client.supportFts = args[0] as Boolean }
                8 -> { client.debugLog = args[0] as Boolean }
                9 -> { client.serverType = (args[0] as Long).toInt() }
                10 -> { client.dbMode = (args[0] as Long).toInt() }
                11 -> { client.keepConnectedOnBackground = args[0] as Boolean }
                12 -> client.destroy()
                13 -> client.currentUserId
                else -> client.attachUserId(args[0] as String)
            }
            listOf(result.takeUnless { it == Unit })
        } catch (e: Throwable) {
            AppContextHolder.wrapError(e)
        }
        reply.reply(wrapped)
    }
}
