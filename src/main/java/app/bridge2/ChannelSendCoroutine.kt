/*
 * Sends one bridge call from a web view to Flutter and suspends until it is answered. It reads the
 * view id, converts the JSON arguments to a map, and posts [viewId, namespace, method, map] on the
 * flutterBridge channel of the global host API. The continuation is handed to the reply handler
 * through ResumeAction.
 */
package app.bridge2

import app.channel.BridgeReplyHandler
import app.parse.JsonConverter
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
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
    val map = args?.let { JsonConverter.toMap(it) }
    return suspendCoroutine { continuation ->
        HostApiImpl.globalApi?.let { helper ->
            val callback = ResumeAction(continuation)
            val separatedMessageChannelSuffix = if (helper.prefix.isNotEmpty()) ".${helper.prefix}" else ""
            val channelName =
                "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.flutterBridge$separatedMessageChannelSuffix"
            BasicMessageChannel<Any?>(
                helper.messenger,
                channelName,
                ChannelHelper.lazyCodec.value as MessageCodec<Any?>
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
            // With no global host API nothing is sent and the call yields false at once.
            continuation.resume(false)
        }
    }
}
