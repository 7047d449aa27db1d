package com.talvetra.quanquan.platform

import app.channel.PigeonReplyHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The security API that Dart calls on the platform side: device ids, the security SDK and saving media to the album.
 */
interface SDKMMSecurityAPI {
    fun saveVideo(path: String, callback: (Result<SaveMediaResult>) -> Unit)
    fun initSdk(appId: String)
    fun uploadPostBodyInfo(source: SDKMMSecuritySource)
    fun getMmuid(): String
    fun getMmuidV3(): String
    fun getCaid(): String
    fun getAppleStoreAsaToken(): String
    fun saveImage(bytes: ByteArray, callback: (Result<SaveMediaResult>) -> Unit)

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }

        private val methods = listOf(
            "saveVideo", "initSdk", "uploadPostBodyInfo", "getMmuid", "getMmuidV3", "getCaid", "getAppleStoreAsaToken", "saveImage"
        )

        /** Sets [api] as the handler of each SDKMMSecurityAPI channel; null clears them. */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: SDKMMSecurityAPI?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            methods.forEachIndexed { kind, method ->
                val channel = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.sdk_mm_security.SDKMMSecurityAPI.$method$suffix", codec)
                channel.setMessageHandler(if (api != null) SecurityMessageHandler(api, kind) else null)
            }
        }

        /** A saved media's outcome is answered by the Pigeon reply handler of the security API's kinds (19 video, 20 image) through [replyResult]. */
        @Suppress("UNCHECKED_CAST")
        private fun mediaReply(reply: BasicMessageChannel.Reply<Any?>, kind: Int) = PigeonReplyHandler(reply, kind) as (Result<SaveMediaResult>) -> Unit

        /** Replies a finished call's kotlin.Result: its error, or its value (a saved media result as its raw list). */
        fun replyResult(reply: BasicMessageChannel.Reply<Any?>, result: Any?): Any {
            val value = (result as Result<*>).getOrNull()
            result.exceptionOrNull()?.let { return reply.reply(APPBootAPI_gKt.wrapError(it)) }
            return reply.reply(APPBootAPI_gKt.wrapResult(if (value is SaveMediaResult) value.raw else value))
        }

        private fun args(message: Any?): List<Any?> = message as List<Any?>

        fun handleSaveVideo(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
            api.saveVideo(args(message)[0] as String, mediaReply(reply, 19))
        }

        fun handleInitSdk(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.initSdk(args(message)[0] as String); null }

        fun handleUploadPostBodyInfo(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.uploadPostBodyInfo(SDKMMSecuritySource.ofRaw(args(message)[0] as Int)!!); null }

        fun handleGetMmuid(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.getMmuid() }

        fun handleGetMmuidV3(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.getMmuidV3() }

        fun handleGetCaid(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.getCaid() }

        fun handleGetAppleStoreAsaToken(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.getAppleStoreAsaToken() }

        fun handleSaveImage(api: SDKMMSecurityAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
            api.saveImage(args(message)[0] as ByteArray, mediaReply(reply, 20))
        }
    }
}
