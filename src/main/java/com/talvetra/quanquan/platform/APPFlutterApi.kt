package com.talvetra.quanquan.platform

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The app API on the Dart side: native code asks Dart to make HTTP requests through it.
 */
class APPFlutterApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
    companion object {
        val codec: MessageCodec<Any?> by lazy { APPFlutterApiCodec() }

        /** Hands a reply of requestHTTP to the callback: an error list, a null value, or the response. */
        @JvmStatic
        fun deliverReply(callback: Function1<Result<APPHTTPResponse>, Unit>, channelName: String, response: Any?) {
            if (response is List<*>) {
                if (response.size > 1) {
                    callback(Result.failure(FlutterError(response[0] as String, response[1] as String?, response[2])))
                } else if (response[0] == null) {
                    callback(Result.failure(FlutterError("null-error", "Flutter api returned null value for non-null return value.", "")))
                } else {
                    callback(Result.success(response[0] as APPHTTPResponse))
                }
            } else {
                callback(Result.failure(APPBootAPI_gKt.createConnectionError(channelName)))
            }
        }

        /** Hands a reply of a call with no value to the callback. */
        @JvmStatic
        fun deliverResult(callback: Function1<Result<Unit>, Unit>, channelName: String, response: Any?) {
            if (response is List<*>) {
                if (response.size > 1) {
                    callback(Result.failure(FlutterError(response[0] as String, response[1] as String?, response[2])))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(APPBootAPI_gKt.createConnectionError(channelName)))
            }
        }
    }

    fun requestHTTP(
        url: String,
        method: String,
        type: String,
        headers: Map<String, String>?,
        params: Map<String, Any>?,
        callback: (Result<APPHTTPResponse>) -> Unit
    ) {
        val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName = "dev.flutter.pigeon.app_boot.APPFlutterApi.requestHTTP$suffix"
        BasicMessageChannel(binaryMessenger, channelName, codec)
            .send(listOf(url, method, type, headers, params), FlutterApiReply(0, channelName, callback))
    }
}

/** Encodes APPHTTPResponse as 129: the list [successRet, errorMsg]. */
private class APPFlutterApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return if (type == 129.toByte()) {
            (readValue(buffer) as List<*>).let { APPHTTPResponse(it[0], it[1] as String?) }
        } else {
            super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is APPHTTPResponse) {
            stream.write(129)
            writeValue(stream, listOf(value.successRet, value.errorMsg))
        } else {
            super.writeValue(stream, value)
        }
    }
}
