/*
 * Answers Flutter channel messages for one operation, picked by the selector the handler was built
 * with, against the API behind an ImSessionRepository. Each branch casts the incoming list to its
 * arguments by position and then calls into messageApi.api. Some branches hand the reply to a
 * PigeonReplyHandler wrapped in a GotoMessageHandler, so the answer is sent by that callback and
 * not here. Other branches run the call at once inside runCatching and reply straight away. A
 * message whose shape does not match the selector throws a cast error before any API call is made.
 */
package app.im.body

import prisatra.GotoMessageHandler
import app.channel.PigeonReplyHandler
import app.error.ChannelSupport
import app.im.convert.ImageLoader
import app.im.repo.ImSessionRepository
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The selector is fixed at construction, so each instance serves exactly one operation, and the
 * same messageApi is shared by all instances built with it.
 */
internal class PhotonImChannelHandler(private val messageApi: ImSessionRepository, private val selector: Int) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (selector) {
      0 -> {
        val args = message as List<Any?>
        val chatTypeArg = args[0] as ChatType
        val roomIdArg = args[1] as String
        val originalClientMsgIdArg = args[2] as String
        val extraDataArg = args[3] as String
        val messageCreateTimeArg = args[4] as Long
        val callback = PigeonReplyHandler(reply, 17)
        // The Dart side's ChatType is passed on as its value, not the object itself.
        messageApi.api.recallMessage(chatTypeArg.value, roomIdArg, originalClientMsgIdArg, extraDataArg, messageCreateTimeArg, GotoMessageHandler(18, messageApi, callback))
      }
      1 -> {
        val args = message as List<Any?>
        val clientMsgIdsArg = args[0] as List<String>
        val conversationIdArg = args[1] as String
        val extraDataArg = args[2] as String
        val callback = PigeonReplyHandler(reply, 18)
        // The arguments reach the API in a different order from the incoming list: the
        // conversation id comes first there, the message id list last.
        messageApi.api.sendReadMessage(conversationIdArg, extraDataArg, clientMsgIdsArg, GotoMessageHandler(18, messageApi, callback))
      }
      2 -> {
        val args = message as List<Any?>
        val chatTypeArg = args[0] as ChatType
        val roomIdArg = args[1] as String
        val clientMsgIdsArg = args[2] as List<String>
        val callback = PigeonReplyHandler(reply, 11)
        messageApi.api.sendDeleteMessage(chatTypeArg.value, roomIdArg, clientMsgIdsArg, GotoMessageHandler(18, messageApi, callback))
      }
      3 -> {
        val args = message as List<Any?>
        val conversationIdArg = args[0] as String
        val customIdArg = args[1] as String
        val customizeMsgBodyArg = args[2] as CustomMessageBody
        val offlinePushArg = args[3] as Boolean
        val supportSyncArg = args[4] as Boolean
        val expiration_timeArg = args[5] as Double
        val callback = PigeonReplyHandler(reply, 13)
        // The channel-side custom body must be converted before sending; the expiration below is
        // cut to whole units by toLong, so 2.9 becomes 2.
        val msgBody = ImageLoader.toCustomBody(customizeMsgBodyArg)
        messageApi.api.sendChannelMessage(conversationIdArg, customIdArg, offlinePushArg, supportSyncArg, expiration_timeArg.toLong(), msgBody, GotoMessageHandler(18, messageApi, callback))
      }
      4 -> {
        val args = message as List<Any?>
        val setBadgeNumberArg = args[0] as Long
        val wrapped: List<Any?>
        // Synchronous branches like this one reply once here: listOf(null) on success, or whatever
        // describeChannelError builds from the thrown exception.
        val result = runCatching {
          // toInt keeps only the low 32 bits of the Long, so 4294967297 becomes 1.
          messageApi.api.sendCurrentBadge(setBadgeNumberArg.toInt())
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      5 -> {
        val args = message as List<Any?>
        val secondsArg = args[0] as Long
        val wrapped: List<Any?>
        val result = runCatching {
          messageApi.api.setCustomPingInterval(secondsArg.toInt())
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      6 -> {
        val args = message as List<Any?>
        val messageArg = args[0] as MessageData?
        val callback = PigeonReplyHandler(reply, 14)
        // A null message is not converted and null is passed on to sendMessage.
        val msg_Arg = messageArg?.let { ImageLoader.toPhotonMessage(it) }
        messageApi.api.sendMessage(msg_Arg, GotoMessageHandler(18, messageApi, callback))
      }
      7 -> {
        val args = message as List<Any?>
        val secondsArg = args[0] as Long
        val wrapped: List<Any?>
        val result = runCatching {
          messageApi.api.setCustomPongTimeOut(secondsArg.toInt())
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      8 -> {
        val args = message as List<Any?>
        val retryNumArg = args[0] as Long
        val wrapped: List<Any?>
        val result = runCatching {
          messageApi.api.setCustomPongTimeoutRetryNum(retryNumArg.toInt())
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      9 -> {
        val args = message as List<Any?>
        val autoConsumeArg = args[0] as Boolean
        val wrapped: List<Any?>
        val result = runCatching {
          messageApi.api.setAutoConsumePacket(autoConsumeArg)
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      10 -> {
        val args = message as List<Any?>
        val delContentMapArg = args[0] as Map<String, Long>
        val wrapped: List<Any?>
        val result = runCatching {
          // This overload takes a map from string keys to Long values; branch 11 calls the
          // overload that takes one conversation id and one server message id.
          messageApi.api.consumePacket(delContentMapArg)
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      11 -> {
        val args = message as List<Any?>
        val conversationIdArg = args[0] as String
        val serverMsgIdArg = args[1] as Long
        val wrapped: List<Any?>
        val result = runCatching {
          messageApi.api.consumePacket(conversationIdArg, serverMsgIdArg)
        }
        wrapped = result.fold(
          onSuccess = { listOf(null) },
          onFailure = { ChannelSupport.describeChannelError(it) }
        )
        reply.reply(wrapped)
      }
      12 -> {
        val args = message as List<Any?>
        val messageArg = args[0] as MessageData?
        val expired_timeArg = args[1] as Double
        val callback = PigeonReplyHandler(reply, 15)
        val msg_Arg = messageArg?.let { ImageLoader.toPhotonMessage(it) }
        // Seconds become milliseconds before truncation, so 1.5 becomes 1500.
        messageApi.api.sendMessage(msg_Arg, (expired_timeArg * 1000).toLong(), GotoMessageHandler(18, messageApi, callback))
      }
      13 -> {
        val args = message as List<Any?>
        val roomIdArg = args[0] as String
        val fromArg = args[1] as Double
        val callback = PigeonReplyHandler(reply, 16)
        // The from value arrives as a Double and is truncated toward zero by toLong before the
        // call.
        messageApi.api.sendJoinRoom(roomIdArg, fromArg.toLong(), GotoMessageHandler(18, messageApi, callback))
      }
      else -> {
        // Every selector not matched above, including negative values and values above 13, falls
        // through to the quit-room call.
        val args = message as List<Any?>
        val roomIdArg = args[0] as String
        val fromArg = args[1] as Double
        val callback = PigeonReplyHandler(reply, 12)
        messageApi.api.sendQuitRoom(roomIdArg, fromArg.toLong(), GotoMessageHandler(18, messageApi, callback))
      }
    }
  }
}
