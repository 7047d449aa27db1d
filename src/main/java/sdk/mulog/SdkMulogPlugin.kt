package sdk.mulog

import app.log.AdLogger
import app.log.KeyValue

/** Fills a MULog record from what the Dart side sends: its extra map and its typed log items. */
object SdkMulogPlugin {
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
