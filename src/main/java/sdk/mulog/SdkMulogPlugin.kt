package sdk.mulog

import app.channel.PhotonMessageCodec
import app.channel.dispatch.ChannelDispatcher
import app.log.AdLogger
import app.log.KeyValue
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * Registers the MULog host API (ChannelDispatcher kinds 17 to 20: a content string or typed items, logged immediately
 * or batched) and fills a MULog record from what the Dart side sends: its extra map and its typed log items.
 */
object SdkMulogPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) = setUp(binding.binaryMessenger, true)

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) = setUp(binding.binaryMessenger, false)

    private fun setUp(messenger: BinaryMessenger, attach: Boolean) =
        listOf("logImmediately", "log", "logItemsImmediately", "logItems").forEachIndexed { index, method ->
            BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.$method", PhotonMessageCodec(10))
                .setMessageHandler(if (attach) ChannelDispatcher(17 + index) else null)
        }

    @JvmStatic
    fun addExtras(logEvent: AdLogger, other: Map<*, *>?) {
        other?.forEach { (key, value) -> if (key != null) logEvent.addExtra(KeyValue(key.toString(), value)) }
    }

    /** Each item that is set becomes an extra under its field name. */
    @JvmStatic
    fun addItems(logEvent: AdLogger, items: SdkMulogLogItems) {
        listOf(
            "time" to items.time, "duration" to items.duration, "count" to items.count, "size" to items.size,
            "code" to items.code, "status" to items.status, "level" to items.level, "pid" to items.pid,
            "tid" to items.tid, "tag" to items.tag, "type" to items.type, "message" to items.message,
            "content" to items.content, "page" to items.page, "action" to items.action, "source" to items.source,
            "userId" to items.userId, "sessionId" to items.sessionId, "network" to items.network,
            "version" to items.version, "extra" to items.extra, "items" to items.items,
        ).forEach { (key, value) -> if (value != null) logEvent.addExtra(KeyValue(key, value)) }
    }
}
