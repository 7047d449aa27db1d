package plugins

import app.channel.PhotonMessageCodec
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.StandardMessageCodec
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream

/** Speaks to the app's plugins as the Dart side does: an engine, and one Pigeon call at a time. */
class DartSide {
    val engine = FlutterEngine(RuntimeEnvironment.getApplication())

    /** Sends [args] on [channel] as Dart's codec of table [variant] would, and returns the decoded reply. */
    fun call(channel: String, variant: Int, vararg args: Any?): List<*>? {
        val host = PhotonMessageCodec(variant)
        var answer: Any? = "no reply"
        engine.dartExecutor.sendFromDart(channel, DartCodec(host).encodeMessage(args.toList())) {
            answer = it?.let(host::decodeMessage)
        }
        return answer as List<*>?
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
    }
}
