/*
 * Runs one message-store operation per incoming Flutter BasicMessageChannel message, with the
 * operation chosen by the opcode fixed when the handler is built, so each instance serves a single
 * operation. For every call, onMessage treats the message as a positional argument list and casts
 * each slot to its expected type. It then calls either PhotonIMRepository itself or its database,
 * converting MessageData to and from the store's message form through ImageLoader. Synchronous
 * operations reply once with a one-element list holding the result, or with whatever
 * describeChannelError builds from a caught throwable. The two history loads instead pass the
 * reply into a PigeonReplyHandler and do not reply here.
 */
package app.im.body

import app.channel.PigeonReplyHandler
import app.im.convert.ImageLoader
import app.error.ChannelSupport.Companion.describeChannelError
import app.im.repo.PhotonIMRepository
import io.flutter.plugin.common.BasicMessageChannel

/**
 * repo supplies the queries and history loads directly and the plain store calls through its
 * database property. opcode is a val, so the branch taken in onMessage cannot change after
 * construction, and serving another operation needs another instance.
 */
class PhotonIMMessageHandler(val repo: PhotonIMRepository, val opcode: Int) :
    BasicMessageChannel.MessageHandler<Any?> {

    /**
     * Every branch reads its arguments before entering try. A missing slot throws
     * IndexOutOfBoundsException, and a slot whose value is not of the expected class throws
     * ClassCastException; both leave onMessage instead of becoming an error reply. Only failures
     * in conversions and store calls are caught. Each branch that replies itself sends, on
     * success, a list of exactly one element, holding null for operations that return nothing.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Opcodes 0 to 27 each select one operation. Every other value, negative or above 27,
        // falls into the else branch and runs as findMessage, so a new opcode needs its own branch
        // placed before else.
        when (opcode) {
            // ── updateMessageExtra ───────────────────────────────────
            0 -> {
                // The Map cast checks only that slot 3 is a Map; its key and value types are not
                // verified at this point.
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val extra = args[3] as Map<String, String>
                // The chat type reaches the database as chatType.raw, as in every direct database
                // call here, while repo.queryMessages, repo.queryMessagesWithFilter and the
                // history loads take the ChatType itself.
                val response = try {
                    repo.database.updateMessageExtra(chatType.raw, chatId, messageId, extra)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── getMessageExtraValue ─────────────────────────────────
            1 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val key = args[3] as String
                val response = try {
                    val value = repo.database.getMessageExtraValue(chatType.raw, chatId, messageId, key)
                    // A null lookup is replied as the empty string, so the caller gets the same
                    // payload for an absent key as for a key stored with an empty value.
                    listOf(value ?: "")
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── saveOrUpdateMessage ──────────────────────────────────
            2 -> {
                val args = message as List<Any?>
                val msg = args[0] as MessageData
                val response = try {
                    // Conversion sits inside try, so if ImageLoader throws while converting, the
                    // error is replied and saveOrUpdateMessage is never reached.
                    val imMessage = ImageLoader.toPhotonMessage(msg)
                    repo.database.saveOrUpdateMessage(imMessage)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── setMessageExtraValue ─────────────────────────────────
            3 -> {
                // Single-key counterpart of opcode 0: five slots are read, with the new value in
                // slot 4.
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val key = args[3] as String
                val value = args[4] as String
                val response = try {
                    repo.database.setMessageExtraValue(chatType.raw, chatId, messageId, key, value)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── removeMessageExtraValue ──────────────────────────────
            4 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val key = args[3] as String
                val response = try {
                    repo.database.removeMessageExtraValue(chatType.raw, chatId, messageId, key)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── query messages ───────────────────────────────────────
            5 -> {
                // The caller must send slots in this order: chatType, chatId, anchor, ascending,
                // types, count, endTime, keyword, senderId, anchorMsgId, matchType,
                // conversationKind. Where ascending sits differs from opcode 6.
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val anchor = args[2] as Long
                val ascending = args[3] as Boolean
                // types, keyword, senderId, anchorMsgId, matchType and conversationKind may be
                // null and go on as null; count and endTime stay Long, unlike the search branches,
                // which narrow their numbers to Int.
                val types = args[4] as List<String?>?
                val count = args[5] as Long
                val endTime = args[6] as Long
                val keyword = args[7] as String?
                val senderId = args[8] as String?
                val anchorMsgId = args[9] as String?
                val matchType = args[10] as MatchTypeArg?
                val conversationKind = args[11] as ConversationKindEnum?
                val response = try {
                    // The repository result goes into the reply unchanged, without passing through
                    // ImageLoader as the database-backed lookups below do.
                    listOf(
                        repo.queryMessages(
                            chatType, chatId, anchor, ascending, types, count, endTime,
                            keyword, senderId, anchorMsgId, matchType, conversationKind,
                        )
                    )
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── query messages with filter ───────────────────────────
            6 -> {
                // Here slot 2 holds an optional list of message ids, endTime moves to slot 5,
                // keyword to slot 6 and ascending to slot 7. Slots 8 to 11 match opcode 5.
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageIds = args[2] as List<String>?
                val types = args[3] as List<String?>?
                val count = args[4] as Long
                val endTime = args[5] as Long
                val keyword = args[6] as String?
                val ascending = args[7] as Boolean
                val senderId = args[8] as String?
                val anchorMsgId = args[9] as String?
                val matchType = args[10] as MatchTypeArg?
                val conversationKind = args[11] as ConversationKindEnum?
                val response = try {
                    listOf(
                        repo.queryMessagesWithFilter(
                            chatType, chatId, messageIds, types, count, endTime,
                            keyword, ascending, senderId, anchorMsgId, matchType, conversationKind,
                        )
                    )
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── findMessageListByStatus ──────────────────────────────
            7 -> {
                val args = message as List<Any?>
                val status = args[0] as MessageStatus
                val response = try {
                    // The status enum is sent as its raw value, and all matching messages are
                    // converted to MessageData in one list call.
                    val results = repo.database.findMessageListByStatus(status.raw)
                    listOf(ImageLoader.toMessageDataList(results))
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── searchAllMessages ────────────────────────────────────
            8 -> {
                val args = message as List<Any?>
                // msgTitle arrives in slot 0 but is passed fourth to searchAllMessages, after
                // searchType, searchContent and pageSize, so the channel order and the store order
                // differ here.
                val msgTitle = args[0] as String
                val searchType = args[1] as String
                val searchContent = args[2] as String
                val pageSize = args[3] as Long
                val searchChatId = args[4] as String?
                val contType = args[5] as Long
                val response = try {
                    // pageSize and contType are narrowed with toInt, which keeps the low 32 bits:
                    // 20L stays 20, while 4294967297L becomes 1.
                    val results = repo.database.searchAllMessages(
                        searchType, searchContent, pageSize.toInt(), msgTitle, searchChatId,
                        contType.toInt(),
                    )
                    listOf(ImageLoader.toMessageDataList(results))
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── searchPageMessages ───────────────────────────────────
            9 -> {
                // Unlike opcode 8, the slots here reach searchPageMessages in the same order.
                // offset and filter are narrowed to Int, and searchKey may be null.
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val startMsgId = args[2] as String
                val searchType = args[3] as String
                val offset = args[4] as Long
                val searchContent = args[5] as String
                val searchKey = args[6] as String?
                val filter = args[7] as Long
                val response = try {
                    val results = repo.database.searchPageMessages(
                        chatType.raw, chatId, startMsgId, searchType,
                        offset.toInt(), searchContent, searchKey, filter.toInt(),
                    )
                    listOf(ImageLoader.toMessageDataList(results))
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── saveMessage ──────────────────────────────────────────
            10 -> {
                val args = message as List<Any?>
                val msg = args[0] as MessageData
                val response = try {
                    val imMessage = ImageLoader.toPhotonMessage(msg)
                    // Only saveMessage is called here, whereas opcode 2 calls saveOrUpdateMessage
                    // on the same kind of converted message; which store call runs depends only on
                    // this handler's opcode.
                    repo.database.saveMessage(imMessage)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── load history messages up to now ──────────────────────
            11 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val anchor = args[2] as Long
                val limit = args[3] as Long
                // No reply is sent in this branch. The reply object goes only into this
                // PigeonReplyHandler, which is passed to repo.loadHistoryMessages, so the answer
                // depends on that load and not on this method.
                val promise = PigeonReplyHandler(reply, 10)
                // Nothing here catches exceptions, so anything loadHistoryMessages throws before
                // returning propagates out of onMessage. The time bound is the wall-clock time in
                // milliseconds when the message arrives, and no message id is passed.
                repo.loadHistoryMessages(
                    chatType, chatId, anchor, limit,
                    System.currentTimeMillis(), promise
                )
            }

            // ── load history messages up to a given time ─────────────
            12 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val anchor = args[2] as Long
                val msgId = args[3] as String?
                val limit = args[4] as Long
                val timestamp = args[5] as Long
                // This is the same load as opcode 11, but the caller supplies the time bound in
                // slot 5 and an optional message id in slot 3, which is passed last. limit comes
                // from slot 4, after msgId.
                val promise = PigeonReplyHandler(reply, 9)
                repo.loadHistoryMessages(
                    chatType, chatId, anchor, limit,
                    timestamp, promise, msgId
                )
            }

            // ── saveMessageBatch ─────────────────────────────────────
            13 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messages = args[2] as List<MessageData>
                val response = try {
                    // Every message is converted before saveMessageBatch runs. If any conversion
                    // throws, the batch call is skipped and this call writes nothing from the
                    // list. An empty list converts to an empty list and is still passed to the
                    // store.
                    val imMessages = messages.map { ImageLoader.toPhotonMessage(it) }
                    repo.database.saveMessageBatch(chatType.raw, chatId, imMessages)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── saveOrUpdateMessageBatch ─────────────────────────────
            14 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messages = args[2] as List<MessageData>
                val response = try {
                    // Conversion also comes first here, so a single failing conversion keeps the
                    // whole batch from reaching saveOrUpdateMessageBatch.
                    val imMessages = messages.map { ImageLoader.toPhotonMessage(it) }
                    repo.database.saveOrUpdateMessageBatch(chatType.raw, chatId, imMessages)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessage ────────────────────────────────────────
            15 -> {
                val args = message as List<Any?>
                val msg = args[0] as MessageData
                val response = try {
                    val imMessage = ImageLoader.toPhotonMessage(msg)
                    // updateMessage takes a whole converted message, unlike the single-field
                    // updates that follow, which take chat, id and one value.
                    repo.database.updateMessage(imMessage)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageStatus ──────────────────────────────────
            16 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val status = args[3] as MessageStatus
                val response = try {
                    // The status enum is sent as its raw value, the same mapping opcode 7 uses
                    // when finding messages by status.
                    repo.database.updateMessageStatus(chatType.raw, chatId, messageId, status.raw)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageContent ─────────────────────────────────
            17 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val content = args[3] as String
                val response = try {
                    repo.database.updateMessageContent(chatType.raw, chatId, messageId, content)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageMediaTime ───────────────────────────────
            18 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val mediaTime = args[3] as Long
                val response = try {
                    // mediaTime is passed as a Long without narrowing, unlike the custom values in
                    // opcode 22.
                    repo.database.updateMessageMediaTime(chatType.raw, chatId, messageId, mediaTime)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageFileUrl ─────────────────────────────────
            19 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val fileUrl = args[3] as String
                val response = try {
                    repo.database.updateMessageFileUrl(chatType.raw, chatId, messageId, fileUrl)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageLocalFile ───────────────────────────────
            20 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val localFile = args[3] as String
                val response = try {
                    repo.database.updateMessageLocalFile(chatType.raw, chatId, messageId, localFile)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageLocalMediaPlayed ────────────────────────
            21 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val played = args[3] as Boolean
                val response = try {
                    repo.database.updateMessageLocalMediaPlayed(chatType.raw, chatId, messageId, played)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageCustom ──────────────────────────────────
            22 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val custom = args[3] as Long
                val customEx = args[4] as Long
                val customBytes = args[5] as ByteArray
                val response = try {
                    // custom and customEx are narrowed with toInt, keeping the low 32 bits, so
                    // 4294967296L becomes 0. The length argument is always customBytes.size, for
                    // example 3 for a three-byte array and 0 for an empty one.
                    repo.database.updateMessageCustom(
                        chatType.raw, chatId, messageId,
                        custom.toInt(), customEx.toInt(),
                        customBytes, customBytes.size,
                    )
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── updateMessageWhRatio ─────────────────────────────────
            23 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val ratio = args[3] as Double
                val response = try {
                    // The ratio arrives as a Double and is narrowed to Float, keeping about seven
                    // significant digits: 1.3333333333 becomes about 1.3333334.
                    repo.database.updateMessageWhRatio(chatType.raw, chatId, messageId, ratio.toFloat())
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── deleteMessage ────────────────────────────────────────
            24 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val response = try {
                    repo.database.deleteMessage(chatType.raw, chatId, messageId)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── deleteMessages ───────────────────────────────────────
            25 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                // The cast is to a non-null list, so a null in slot 2 throws before the try. An
                // empty list is passed to deleteMessages as it is.
                val messageIds = args[2] as List<String>
                val response = try {
                    repo.database.deleteMessages(chatType.raw, chatId, messageIds)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── clearMessage ─────────────────────────────────────────
            26 -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val response = try {
                    // Only chatType and chatId are read and passed, with no message id or id list,
                    // unlike opcodes 24 and 25.
                    repo.database.clearMessage(chatType.raw, chatId)
                    listOf(null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }

            // ── isMessageExist ───────────────────────────────────────
            27 -> isMessageExist(message, reply)

            // ── findMessage ──────────────────────────────────────────
            else -> {
                val args = message as List<Any?>
                val chatType = args[0] as ChatType
                val chatId = args[1] as String
                val messageId = args[2] as String
                val response = try {
                    val result = repo.database.findMessage(chatType.raw, chatId, messageId)
                    // A missing message is replied as a one-element list holding null rather than
                    // as an error. A found one is converted to MessageData first, and if that
                    // conversion throws, the error is replied.
                    listOf(if (result != null) ImageLoader.toMessageData(result) else null)
                } catch (error: Throwable) {
                    describeChannelError(error)
                }
                reply.reply(response)
            }
        }
    }

    /**
     * This follows the same pattern as the inline branches. It reads chatType, chatId and
     * messageId from slots 0 to 2 and replies with a one-element list holding the store's result,
     * or with describeChannelError's output if the lookup throws. A failed cast propagates to the
     * caller of onMessage.
     */
    private fun isMessageExist(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val chatType = args[0] as ChatType
        val chatId = args[1] as String
        val messageId = args[2] as String
        val response = try {
            val exists = repo.database.isMessageExist(chatType.raw, chatId, messageId)
            listOf(exists)
        } catch (error: Throwable) {
            describeChannelError(error)
        }
        reply.reply(response)
    }
}
