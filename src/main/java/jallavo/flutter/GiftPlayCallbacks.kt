/*
 * Sends download requests from native code to Dart by building a channel name, opening a
 * BasicMessageChannel with a shared, lazily created codec and sending the URL. The Dart reply goes
 * to a GotoMessageHandler, which also receives the callback and the channel name.
 */
package jallavo.flutter

import codec.CodecFactory
import callback.ResultCallback
import prisatra.GotoMessageHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class GiftPlayCallbacks(val binaryMessenger: BinaryMessenger) {
    val messageSuffix: String = ""

    fun downloadResource(urlArg: String, callback: ResultCallback){
        // messageSuffix is always empty here, so the base channel name is used.
        val separatedMessageChannelSuffix: String = if (messageSuffix.isNotEmpty()) ".$messageSuffix" else ""
        val channelName: String = "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks.downloadResource$separatedMessageChannelSuffix"
        val channel = BasicMessageChannel(binaryMessenger, channelName, codec.value)

        channel.send(listOf(urlArg),GotoMessageHandler(0x13,callback,channelName))
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val codec: Lazy<MessageCodec<Any?>> = lazy { CodecFactory(14).invoke() as MessageCodec<Any?> }
    }
}
