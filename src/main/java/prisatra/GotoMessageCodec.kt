package prisatra

import app.prisatra.PrisaTraFlutterApi
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * The goto API that Dart calls on the platform side: execute, list, register and remove goto actions.
 */
interface GotoMessageCodec {
    fun executeNativeGoto(gotoData: GotoData, callback: (Result<GotoResult>) -> Unit)

    fun registerGotoAction(data: GotoData)

    fun getRegisteredGotoActions(): List<GotoData>

    fun unregisterGotoAction(action: String)

    companion object {
        val codec: MessageCodec<Any?> get() = PrisaTraFlutterApi.codec

        /** Sets [api] as the handler of the four goto channels; null clears them. */
        fun setup(binaryMessenger: BinaryMessenger, api: PrisaTraPlugin?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            val names = listOf("executeNativeGoto", "getRegisteredGotoActions", "unregisterGotoAction", "registerGotoAction")
            names.forEachIndexed { kind, name ->
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_goto.PrisaTraHostApi.$name$suffix", codec)
                channel.setMessageHandler(if (api != null) GotoMessageHandler(api, kind) else null)
            }
        }
    }
}
