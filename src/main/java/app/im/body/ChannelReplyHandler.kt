/*
 * Decodes a reply arriving on a Flutter BasicMessageChannel into a Kotlin Result and hands it to
 * the stored callback. ChannelReplyHandler is passed to the channel as its Reply, and the channel
 * later calls reply with the decoded message. caseIndex is fixed at construction and selects how
 * that message is read. Every branch makes the same three-way split: a non-List message fails with
 * CommonUtils.channelError(name), a List with more than one element fails with a FlutterError
 * built from its first three elements, and a shorter List succeeds. Only case 1 returns the first
 * element as a Boolean; every other index, unknown ones included, succeeds with Unit.
 */
package app.im.body

import common.CommonUtils
import jallavo.flutter.FlutterError
import io.flutter.plugin.common.BasicMessageChannel

// A reply list with more than one element carries an error (code, message, details).
class ChannelReplyHandler(
    val callback: (Result<Any>) -> Unit,
    val name: String,
    val caseIndex: Int
) : BasicMessageChannel.Reply<Any> {
    /**
     * Each path that does not throw calls callback exactly once per reply; a failed cast or index
     * read propagates out of reply and callback is not called.
     */
    override fun reply(message: Any?) {
        // caseIndex values 0 and 2 through 8 take the same path as the else branch, so for example
        // caseIndex 42 with reply listOf(null) yields success(Unit).
        when(caseIndex){
            0 -> {
                if(message is List<*>){
                    // The size check alone decides between error and success, so a success reply
                    // must hold at most one element; an error list of exactly two elements reaches
                    // message[2] and throws IndexOutOfBoundsException.
                    if(message.size > 1){
                        // Elements 0 and 1 are cast to String and element 2 to String?, so
                        // listOf("E1", "bad input", null) becomes FlutterError("E1", "bad input",
                        // null); a non-String code or message throws ClassCastException.
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        // The list's content is ignored here: an empty list and a one-element list
                        // both give Result.success(Unit), typed as Result<Any>.
                        callback(Result.success(Unit))
                    }
                }else {
                    // Any reply that is not a List, including null, fails with
                    // CommonUtils.channelError(name). This is the only place name is used.
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            // The only branch whose success carries a value read from the reply.
            1 -> {
                if(message is List<*>){
                    // Even in this Boolean case, a list of two or more elements is read as an
                    // error triple and never as a value.
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        // Unlike the Unit branches, this reads message[0] without checking the
                        // size first, so an empty list throws IndexOutOfBoundsException before
                        // callback runs.
                        if(message[0] != null){
                            // listOf(true) yields success(true); a non-null element that is not a
                            // Boolean, such as the string "true", throws ClassCastException.
                            callback(Result.success(message[0] as Boolean))
                        }else {
                            // A single null element becomes a failure with code null-error and
                            // empty-string details, because the result here must be a non-null
                            // Boolean.
                            callback(
                                Result.failure(
                                    FlutterError(
                                        "null-error",
                                        "Flutter api returned null value for non-null return value.",
                                        ""
                                    )
                                )
                            )
                        }
                    }
                }else {
                    // As in every other branch, name is used only to build this channel error.
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            // Cases 2 through 8 repeat case 0 exactly, so any change to error or success handling
            // must be made in each of them and in else.
            2 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            3 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            4 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            5 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            6 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            7 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            8 -> {
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }

            else -> {
                // Reached for caseIndex below 0 or above 8; it behaves like case 0, so an
                // unexpected index still decodes replies and is not rejected.
                if(message is List<*>){
                    if(message.size > 1){
                        callback(
                            Result.failure(
                                FlutterError(
                                    message[0] as String,
                                    message[1] as String,
                                    message[2] as String?
                                )
                            )
                        )
                    }else {
                        // Here too the payload is dropped: a one-element list such as listOf(5)
                        // still reports success(Unit).
                        callback(Result.success(Unit))
                    }
                }else {
                    callback(
                        Result.failure(
                            CommonUtils.channelError(name)
                        )
                    )
                }
            }
        }
    }
}
