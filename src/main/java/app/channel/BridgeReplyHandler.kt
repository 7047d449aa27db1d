package app.channel

import app.bridge2.BridgeException
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Turns the Dart side's reply to a Flutter API call into a Result for [callback]: a one-element list
 * is the value, a longer list is the error (code, message, details), and no reply at all means the
 * channel could not be reached. [kind] names the API call.
 */
class BridgeReplyHandler(
    @JvmField val kind: Int,
    private val callback: (Result<Any?>) -> Any?,
    private val channelName: String,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply !is List<*>) {
            callback(Result.failure(BridgeException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        } else if (reply.size > 1) {
            callback(Result.failure(BridgeException(reply[0] as String, reply[1] as String?, reply[2] as String?)))
        } else {
            callback(Result.success(reply.getOrNull(0)))
        }
    }
}
