/*
 * Forwards Flutter BasicMessageChannel messages to a JallaVoPlayerHandler, with each handler
 * instance fixed to one call by its messageType. Each branch casts the message to a list, reads
 * the arguments by position and makes one call. Type 4 calls JallaVoPreferences.initSDK; every
 * other type calls a method on the handler. A call that succeeds is answered with a one-element
 * list holding its result, or null if the call returns nothing. A Throwable thrown by the call
 * becomes the reply through CommonUtils.describeError instead of escaping, but the argument casts
 * run before the try.
 */
package jallavo.flutter

import app.bitmap.CommonUtils
import com.momo.xeengine.JallaVoPreferences
import io.flutter.plugin.common.BasicMessageChannel

// messageType selects which API call this handler forwards the channel message to
class GiftApiMessageHandler(val api: JallaVoPlayerHandler, val messageType: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Types 0 to 11 each select one call; any other value, negative ones included, falls into
        // the else branch and is handled as updateRenderSize.
        when(messageType){
            0-> {
                    // The message must be a List, and each element is cast to the exact type the
                    // call needs; a mismatch throws ClassCastException here, outside the try, so
                    // no reply is sent.
                    val args = message as List<Any?>
                    val playerIdArg = args[0] as Long
                    val wrapped: List<Any?> = try {
                        // The reply is a one-element list, for example [true] when the player is
                        // playing.
                        listOf(api.isPlaying(playerIdArg))
                    } catch (exception: Throwable) {
                        // Any failure, Error subclasses included, is turned into the list that
                        // describeError builds and is sent back as the reply.
                        CommonUtils.describeError(exception)
                    }
                    reply.reply(wrapped)
            }
            1->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    listOf(api.getTextureId(playerIdArg))
                } catch (exception: Throwable) {
                    CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            2->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val typeArg = args[1] as String
                // Calls with no return value reply with listOf(null), a one-element list whose
                // only element is null.
                var wrapped: List<Any?>
                try {
                    api.setPlayerType(playerIdArg, typeArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            3->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val pathArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    api.setHotfixPatch(playerIdArg, pathArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            4->{
                // Unlike every other branch this one takes no player id: positions 0 to 2 hold the
                // app id, the app ip and the product flag.
                val args = message as List<Any?>
                val appIdArg = args[0] as String
                val appIpArg = args[1] as String
                val isProductArg = args[2] as Boolean
                var wrapped: List<Any?>
                try {
                    // The SDK is initialised with the context taken from the player handler, so
                    // this branch relies on api having a usable context.
                    JallaVoPreferences.initSDK(api.context, appIdArg, appIpArg, isProductArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            5->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val enableArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    api.setLogEnable(playerIdArg, enableArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            6->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val volumeArg = args[1] as Double
                var wrapped: List<Any?>
                try {
                    api.setVolume(playerIdArg, volumeArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            7->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val muteArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    api.setMute(playerIdArg, muteArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            8->{
                val args = message as List<Any?>
                // The argument order is reversed here: render size is at index 0 and player id at
                // index 1, while every other player call reads the player id from index 0.
                val renderSizeArg = args[0] as Long
                val playerIdArg = args[1] as Long
                val wrapped: List<Any?> = try {
                    // The reply carries whatever createPlayer returns, wrapped the same way as the
                    // other result-returning calls.
                    listOf(api.createPlayer(renderSizeArg, playerIdArg))
                } catch (exception: Throwable) {
                    CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            9->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    api.disposePlayer(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            10->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                // The cast needs the channel codec to have decoded this element into an
                // SDKXEGiftObjectOptions object; any other decoded type fails before playGift is
                // reached.
                val optionsArg = args[1] as SDKXEGiftObjectOptions
                var wrapped: List<Any?>
                try {
                    api.playGift(playerIdArg, optionsArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }

            11->{
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    api.stopPlaying(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                reply.reply(wrapped)
            }
            else->{
                // Handles type 12 and every unmatched type, reading player id, width and height
                // from indexes 0, 1 and 2, for example [1, 720, 1280].
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val widthArg = args[1] as Long
                val heightArg = args[2] as Long
                var wrapped: List<Any?>
                try {
                    api.updateRenderSize(playerIdArg, widthArg, heightArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = CommonUtils.describeError(exception)
                }
                // Whichever branch runs, the reply is sent once on the normal path, after the call
                // has returned or thrown.
                reply.reply(wrapped)
            }

        }

    }


}
