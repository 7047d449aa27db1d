package app.util3

import android.text.TextUtils
import app.bridge2.BridgeException
import app.errors.ErrorResults
import app.flutter.globalevent.PigeonException
import app.format.StringUtils
import app.im.convert.CommonUtils
import app.ids.AppUtils
import app.push2.CallbackFunction
import app.push2.PushException
import io.flutter.plugin.common.BasicMessageChannel

class ChannelReplyHandler : InfoProvider,
    BasicMessageChannel.Reply<Any?> {
    val handlerType: Int
    val channelName: String?

    constructor(channelName: String?) : this(null, channelName, 0)

    constructor(callbackFunction: CallbackFunction?, channelName: String?, handlerType: Int) {
        this.channelName = channelName
        this.handlerType = handlerType
    }

    override fun getInfo(): Any? {
        return if (TextUtils.isEmpty(channelName)) "" else channelName
    }

    // Turns an error reply (or a missing reply) into the failure type for this handler.
    override fun reply(reply: Any?) {
        when (handlerType) {
            1, 2, 3, 4, 5 -> if (reply is List<*>) {
                if (reply.size > 1) {
                    CommonUtils.toFailure(
                        PushException(
                            reply[0] as String,
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                }
            } else {
                CommonUtils.toFailure(
                    ErrorResults.createChannelError(
                        channelName
                    )
                )
            }
            6 -> if (reply is List<*>) {
                if (reply.size > 1) {
                    CommonUtils.toFailure(
                        PigeonException(
                            (reply[0] as String),
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                }
            } else {
                CommonUtils.toFailure(
                    PigeonException(
                        "channel-error",
                        StringUtils.appendAndBuild(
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
                    CommonUtils.toFailure(
                        BridgeException(
                            reply[0] as String,
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                }
            } else {
                CommonUtils.toFailure(
                    AppUtils.createChannelError(
                        channelName
                    )
                )
            }
        }
    }
}
