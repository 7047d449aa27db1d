/*
 * Turns a Flutter BasicMessageChannel reply into a Result handed to an optional callback, and
 * reports the channel name through InfoProvider. handlerType only picks the exception class:
 * PushException for 1 to 5, PigeonException for 6 and BridgeException for everything else. In
 * every branch a list with more than one element is read as an error of code, message and details.
 * A shorter list counts as success, and any other reply, null included, becomes a channel error.
 */
package app.util3

import android.text.TextUtils
import app.bridge2.BridgeException
import app.flutter.globalevent.PigeonException
import text.StringUtils
import app.ids.AppUtils
import app.push2.CallbackFunction
import app.push2.PushException
import io.flutter.plugin.common.BasicMessageChannel

class ChannelReplyHandler : InfoProvider,
    BasicMessageChannel.Reply<Any?> {
    val handlerType: Int
    val channelName: String?
    private val callbackFunction: CallbackFunction?

    constructor(channelName: String?) : this(null, channelName, 0)

    /**
     * Only this constructor sets a callback. The public one passes null and type 0, so its replies
     * reach no one and go through the BridgeException branch.
     */
    internal constructor(callbackFunction: CallbackFunction?, channelName: String?, handlerType: Int) {
        this.callbackFunction = callbackFunction
        this.channelName = channelName
        this.handlerType = handlerType
    }

    override fun getInfo(): Any? {
        // A null or empty name is reported as "".
        return if (TextUtils.isEmpty(channelName)) "" else channelName
    }

    private fun fail(error: Throwable) {
        // Does nothing when no callback was given.
        callbackFunction?.invoke(Result.failure<Unit>(error))
    }

    // Turns an error reply (or a missing reply) into the failure type for this handler.
    override fun reply(reply: Any?) {
        when (handlerType) {
            1, 2, 3, 4, 5 -> if (reply is List<*>) {
                // For ["c", "m", null] the callback receives a failure wrapping PushException("c",
                // "m", null), while [] or ["x"] gives Result.success(Unit).
                if (reply.size > 1) {
                    fail(
                        PushException(
                            reply[0] as String,
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                } else {
                    callbackFunction?.invoke(Result.success(Unit))
                }
            } else {
                fail(
                    AppUtils.createChannelError(
                        channelName
                    )
                )
            }
            6 -> if (reply is List<*>) {
                if (reply.size > 1) {
                    fail(
                        PigeonException(
                            (reply[0] as String),
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                } else {
                    callbackFunction?.invoke(Result.success(Unit))
                }
            } else {
                // Unlike the other branches, this one builds the error itself: code
                // "channel-error", a message made from the channel name, and empty details.
                fail(
                    PigeonException(
                        "channel-error",
                        StringUtils.appendToString(
                            StringBuilder("Unable to establish connection on channel: '"),
                            channelName,
                            "'."
                        ),
                        ""
                    )
                )
            }
            else -> if (reply is List<*>) {
                if (reply.size > 1) {
                    fail(
                        BridgeException(
                            reply[0] as String,
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                } else {
                    callbackFunction?.invoke(Result.success(Unit))
                }
            } else {
                fail(
                    AppUtils.createChannelError(
                        channelName
                    )
                )
            }
        }
    }
}
