package jallavo.flutter

import app.im.convert.ImageLoader
import com.talvetra.quanquan.mk.ServiceProvider
import Ia.LazyValue2
import app.media.CallbackDispatcher
import V6.GotoMessageHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import Ja.ListUtil

class GiftPlayCallbacks(val binaryMessenger: BinaryMessenger) {
    val messageSuffix: String = ""

    fun downloadResource(urlArg: String, callback: CallbackDispatcher){
        // A non-empty suffix is joined with a dot, so instances with different suffixes use
        // separate channel names.
        val separatedMessageChannelSuffix: String = if (messageSuffix.isNotEmpty()) ".$messageSuffix" else ""
        val channelName: String = "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks.downloadResource$separatedMessageChannelSuffix"
        // A new channel is built on each call. All instances share the codec through the
        // companion's lazy value.
        val channel = BasicMessageChannel(binaryMessenger, channelName, codec.value)

        channel.send(ListUtil.n(urlArg),GotoMessageHandler(0x13,callback,channelName))
    }

    companion object {
        val codec:LazyValue2<MessageCodec<Any?>> = ImageLoader.k(ServiceProvider(14))
    }
}
