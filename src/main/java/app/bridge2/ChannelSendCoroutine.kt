package app.bridge2

import app.channel.BridgeReplyHandler
import app.json.JsonConverter
import io.flutter.plugin.common.BasicMessageChannel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

suspend fun channelSendCoroutine(
    platformView: MKWebBridge,
    namespace: String,
    method: String,
    args: JSONObject?
): Boolean {
    val viewId = platformView.viewId
    val map = JsonConverter.toMap(args)
    return suspendCoroutine { continuation ->
        HostApiImpl.globalApi?.let { helper ->
            val callback = BridgeResultCallback(continuation)
            val separatedMessageChannelSuffix = if (helper.prefix.isNotEmpty()) ".${helper.prefix}" else ""
            val channelName =
                "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.flutterBridge$separatedMessageChannelSuffix"
            BasicMessageChannel<Any?>(
                helper.messenger,
                channelName,
                SDKFlutterFlutterApi.codec
            ).send(
                listOf(
                    viewId,
                    namespace,
                    method,
                    map
                ),
                BridgeReplyHandler(2, callback, channelName)
            )
        } ?: run {
            continuation.resume(false)
        }
    }
}
