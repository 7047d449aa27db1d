package app.prisatra

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import prisatra.GotoData
import prisatra.GotoMessageHandler
import prisatra.GotoResult
import prisatra.GotoSource
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The goto API on the Dart side: the platform pushes gotos to Flutter through it.
 */
class PrisaTraFlutterApi(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
    companion object {
        val codec: MessageCodec<Any?> by lazy { SdkGotoPigeonCodec() }
    }

    fun pushGoto(gotoData: GotoData, callback: (Result<GotoResult>) -> Unit) {
        val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName = "dev.flutter.pigeon.sdk_goto.PrisaTraFlutterApi.pushGoto$suffix"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(listOf(gotoData), GotoMessageHandler(1, callback, channelName))
    }
}

/** Encodes the goto types: GotoSource as 129, GotoData as 130 and GotoResult as 131, each a list of its fields. */
private class SdkGotoPigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as Int?)?.let { GotoSource.ofRaw(it) }
            130.toByte() -> (readValue(buffer) as List<*>).let {
                GotoData(it[0] as GotoSource, it[1] as String, it[2] as String)
            }
            131.toByte() -> (readValue(buffer) as List<*>).let {
                GotoResult(it[0] as Boolean, it[1] as String?, it[2] as Map<*, *>?)
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is GotoSource -> {
                stream.write(129)
                writeValue(stream, value.raw)
            }
            is GotoData -> {
                stream.write(130)
                writeValue(stream, listOf(value.source, value.rawData, value.id))
            }
            is GotoResult -> {
                stream.write(131)
                writeValue(stream, listOf(value.success, value.error, value.data))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
