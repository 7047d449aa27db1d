package prisatra

import app.error.ChannelSupport
import io.flutter.plugin.common.BasicMessageChannel

/**
 * kind 决定处理的消息：0 执行跳转，1 获取已注册列表，2 移除动作，其他值注册动作
 */
internal class GotoMessageHandler(
    private val plugin: PrisaTraPlugin,
    private val kind: Int
) : BasicMessageChannel.MessageHandler<Any> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            0 -> {
                // The argument arrives as the first element of a list, and this cast runs outside
                // any try block.
                val gotoData = (message as List<Any?>)[0] as GotoData
                // The reply is sent only from inside this callback, so Flutter gets an answer only
                // when the plugin invokes it.
                plugin.executeNativeGoto(gotoData) { result: Result<GotoResult> ->
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        // Failures are sent back in-band as the list from describeErrorWithCode
                        // rather than thrown across the channel.
                        reply.reply(ChannelSupport.describeErrorWithCode(error))
                    } else {
                        reply.reply(listOf(result.getOrNull()))
                    }
                }
            }

            1 -> {
                // Catching Throwable means any failure still produces a reply.
                val wrapped: List<Any?> = try {
                    val result = plugin.getRegisteredGotoActions()
                    listOf(result)
                } catch (e: Throwable) {
                    ChannelSupport.describeErrorWithCode(e)
                }
                reply.reply(wrapped)
            }

            2 -> {
                val action = (message as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    plugin.unregisterGotoAction(action)
                    // A one-element list holding null marks success with no return value, which
                    // keeps it distinct from the error list.
                    listOf(null)
                } catch (e: Throwable) {
                    ChannelSupport.describeErrorWithCode(e)
                }
                reply.reply(wrapped)
            }

            else -> {
                val data = (message as List<Any?>)[0] as GotoData
                val wrapped: List<Any?> = try {
                    plugin.registerGotoAction(data)
                    listOf(null)
                } catch (e: Throwable) {
                    ChannelSupport.describeErrorWithCode(e)
                }
                reply.reply(wrapped)
            }
        }
    }
}
