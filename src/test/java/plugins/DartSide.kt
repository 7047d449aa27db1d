package plugins

import app.channel.PhotonMessageCodec
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.StandardMessageCodec
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Speaks to the app's plugins as the Dart side does: an engine, and one Pigeon call at a time. */
class DartSide {
    val engine = FlutterEngine(RuntimeEnvironment.getApplication())

    /**
     * Sends [args] on [channel] as Dart's codec of table [variant] would, and returns the reply (waited for up to 5 s) as
     * Dart reads it: a custom value comes back as its code or its field list.
     */
    fun call(channel: String, variant: Int, vararg args: Any?): List<*>? {
        val codec = DartCodec(PhotonMessageCodec(variant))
        var answer: Any? = "no reply"
        val replied = CountDownLatch(1)
        engine.dartExecutor.sendFromDart(channel, codec.encodeMessage(args.toList())) {
            answer = it?.let(codec::decodeMessage)
            replied.countDown()
        }
        replied.await(5, TimeUnit.SECONDS)
        return answer as List<*>?
    }

    /** Sends as [call] does without waiting: the reply, as Dart reads it, lands in the list once the main looper has run. */
    fun post(channel: String, variant: Int, vararg args: Any?): List<Any?> {
        val codec = DartCodec(PhotonMessageCodec(variant))
        val replies = mutableListOf<Any?>()
        engine.dartExecutor.sendFromDart(channel, codec.encodeMessage(args.toList())) { replies += it?.let(codec::decodeMessage) }
        return replies
    }

    /** Listens on [channel] as Dart does: keeps each message's arguments as Dart reads them and answers success (void). */
    fun listen(channel: String, variant: Int): List<List<*>> {
        val codec = DartCodec(PhotonMessageCodec(variant))
        val received = mutableListOf<List<*>>()
        engine.dartExecutor.setDartMessageHandler(channel) { message, reply ->
            received += codec.decodeMessage(message) as List<*>
            reply.reply(codec.encodeMessage(listOf<Any?>()))
        }
        return received
    }

    /** Dart writes every int as 64 bits, and a custom value as its tag then its code or field list. */
    private class DartCodec(val host: PhotonMessageCodec) : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when {
                value is Int -> super.writeValue(stream, value.toLong())
                value == null || value is Boolean || value is Number || value is String || value is ByteArray ||
                    value is List<*> || value is Map<*, *> -> super.writeValue(stream, value)
                else -> {
                    stream.write(host.encodeMessage(value)!!.get(0).toInt())
                    super.writeValue(stream, if (value is Enum<*>) (value.javaClass.getMethod("getCode").invoke(value) as Int).toLong()
                        else value.javaClass.methods.filter { it.name.matches(Regex("component\\d+")) }
                            .sortedBy { it.name.removePrefix("component").toInt() }.map { it.invoke(value) })
                }
            }
        }

        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type < 0) readValue(buffer) else super.readValueOfType(type, buffer)
    }
}
