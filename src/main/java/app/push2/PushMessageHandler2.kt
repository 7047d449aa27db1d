/*
 * Decodes each incoming channel message into arguments for one push API call, chosen by the kind
 * fixed at construction, and answers through the channel's reply. Most kinds read positional
 * entries from the message list and cast them to the expected types. They then call the api inside
 * runCatching and reply with a one-element list, or with the error form that wrapError builds from
 * any thrown exception. Kind 2 differs: it replies later, through a callback, rather than before
 * onMessage returns.
 */
package app.push2

import io.flutter.plugin.common.BasicMessageChannel

import app.channel.PigeonReplyHandler
import appcontext.AppContextHolder.wrapError

internal class PushMessageHandler2(val api: PushApiHandler?, val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (kind) {
      0 -> {
        // These casts run outside runCatching. A message that is not a list, is too short or holds
        // the wrong types throws out of onMessage instead of producing an error reply.
        val args = message as List<Any?>
        val pushTypesArg = args[0] as List<ChatTypeEnum>
        val result = runCatching {
            // Because api!! sits inside runCatching, a null api becomes a wrapped
            // NullPointerException reply rather than an uncaught crash.
            api!!.setPushTypes(pushTypesArg)
            // A void call that succeeds replies with a list holding a single null.
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      1 -> {
        val args = message as List<Any?>
        val channelIdArg = args[0] as String
        val channelNameArg = args[1] as String
        val channelDescriptionArg = args[2] as String
        // Numbers arrive as Long and are passed on unchanged; the service narrows importance to
        // Int and treats a soundResId of -1 as the default sound.
        val importanceArg = args[3] as Long
        val soundResIdArg = args[4] as Long
        val result = runCatching {
            api!!.createChannel(channelIdArg, channelNameArg, channelDescriptionArg, importanceArg, soundResIdArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      2 -> {
        // The callback replies once the permission request has finished
        val callback = PigeonReplyHandler(reply, 3)
        // The handler is cast to the function type the api expects; the generic argument is
        // erased, so only the function shape is checked at runtime.
        @Suppress("UNCHECKED_CAST")
        api!!.requestPermission(callback as (Result<Boolean>) -> Unit)
      }
      3 -> {
        val args = message as List<Any?>
        val androidAppIdArg = args[0] as String
        val androidAppKeyArg = args[1] as String
        val result = runCatching {
            api!!.photonInit(androidAppIdArg, androidAppKeyArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      4 -> {
        val result = runCatching {
            api!!.photonRegister()
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      5 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val result = runCatching {
            api!!.photonRegisterWithAlias(aliasArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      6 -> {
        val result = runCatching {
            api!!.photonUnregister()
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      7 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val result = runCatching {
            api!!.photonAlias(aliasArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      8 -> {
        val result = runCatching {
            // Unlike the other kinds, this one replies with the api's Boolean return value wrapped
            // in a list.
            listOf(api!!.photonUnAlias())
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      9 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val result = runCatching {
            api!!.photonAliasBackTo(aliasArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      10 -> {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val result = runCatching {
            api!!.photonTag(tagArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      11 -> {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val result = runCatching {
            api!!.photonUnTag(tagArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      12 -> {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val aliasArg = args[1] as String
        val result = runCatching {
            api!!.photonTagToAlias(tagArg, aliasArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      13 -> {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val aliasArg = args[1] as String
        val result = runCatching {
            api!!.photonUnTagToAlias(tagArg, aliasArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      14 -> {
        val args = message as List<Any?>
        // The channel's codec must already deliver a decoded MoNotify2 object here, or the cast
        // throws outside runCatching.
        val pushMessageArg = args[0] as MoNotify2
        val enableArg = args[1] as Boolean
        val result = runCatching {
            api!!.onPushShow(pushMessageArg, enableArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      15 -> {
        val args = message as List<Any?>
        val pushMessageArg = args[0] as MoNotify2
        val result = runCatching {
            api!!.onPushClick(pushMessageArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
      else -> {
        val args = message as List<Any?>
        val enableArg = args[0] as Boolean
        val result = runCatching {
            api!!.enableLog(enableArg)
            listOf(null)
        }.getOrElse(::wrapError)
        reply.reply(result)
      }
    }
  }
}
