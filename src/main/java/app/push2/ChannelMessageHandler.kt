/*
 * Answers messages arriving on one Flutter BasicMessageChannel, and the channelIndex given at
 * construction fixes which branch handles every message. Each branch first casts the positional
 * arguments out of the message list and then replies with a one-element list. That list holds
 * false for index 8, null for every other index, or the value of AppContextHolder.wrapError if the
 * try block throws. The stored api is never read in this file.
 */
package app.push2

import ad.bridge.DeviceInfoCallback
import io.flutter.plugin.common.BasicMessageChannel
import appcontext.AppContextHolder

// The host calls do nothing, so every message is answered with an empty result.
class ChannelMessageHandler(
    val api: DeviceInfoCallback,
    val channelIndex: Int
) : BasicMessageChannel.MessageHandler<Any> {

    /**
     * Every branch replies with a one-element list, and a Throwable inside the try is
     * replaced by AppContextHolder.wrapError. The argument casts run before the try, so a message of
     * the wrong shape throws out of onMessage and no reply is sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        // Indices outside 0 to 15, negative ones included, fall through to the else branch, which
        // expects a non-null String at position 0.
        when (channelIndex) {
            0 -> {
                // A message that is not a List makes the cast throw, and an empty list makes
                // args[0] throw IndexOutOfBoundsException.
                val args = message as List<Any?>
                // The cast does not convert anything, so the first element must already be a
                // ServerType instance or a ClassCastException is thrown.
                val typeArg = args[0] as ServerType
                var wrapped: List<Any?>
                try {
                    // The wrapped value is a single-slot list whose only element is null.
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                // When the casts succeed, reply is called exactly once for the message.
                reply.reply(wrapped)
            }
            1 -> {
                // No arguments are read, and the caller receives [null].
                reply.reply(listOf<Any?>(null))
            }
            // Index 2 reads no arguments, like index 1, but still sends its null reply through the
            // try and wrapError path.
            2 -> {
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            3 -> {
                val args = message as List<Any?>
                // Casting to the non-null String type throws when the element is null, so [null]
                // is rejected here.
                val pushSDKArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            4 -> {
                val args = message as List<Any?>
                // Only the first argument may be null here; the list needs at least two elements,
                // and position 1 must be a non-null String.
                val regionArg = args[0] as String?
                val pushSDKArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val args = message as List<Any?>
                val pushSDKArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            6 -> {
                val args = message as List<Any?>
                // The nullability is reversed from index 4: position 0 may be null, while position
                // 1 must be a non-null String.
                val pushSDKArg = args[0] as String?
                val traceIdArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val args = message as List<Any?>
                val pushSDKArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            8 -> {
                var wrapped: List<Any?>
                try {
                    // Index 8 is the only branch whose caller receives [false] instead of [null].
                    wrapped = listOf<Any?>(false)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val args = message as List<Any?>
                // Because the cast is to a nullable String, a message of [null] is accepted, but
                // an empty list still throws.
                val pushSDKArg = args[0] as String?
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            10 -> {
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            11 -> {
                val args = message as List<Any?>
                val pushSDKArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            12 -> {
                val args = message as List<Any?>
                val pushSDKArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            13 -> {
                val args = message as List<Any?>
                // Both appId and sysId are required non-null Strings at positions 0 and 1.
                val appIdArg = args[0] as String
                val sysIdArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            14 -> {
                val args = message as List<Any?>
                val spCarrierArg = args[0] as String
                val ipcCarrierArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            15 -> {
                val args = message as List<Any?>
                // The element must be a real Boolean; a string such as "true" fails the cast.
                val sdkArg = args[0] as Boolean
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                // The fallback branch covers every index not matched above, with the same shape as
                // the single-String branches.
                val args = message as List<Any?>
                val pkgArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
