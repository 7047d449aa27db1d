/*
 * Holds one log record as an immutable value: level, error code, source bridge, optional business
 * tags and payload maps, an offline flag defaulting to false, and a creation time taken from the
 * wall clock unless supplied.
 */
package app.log

data class LogEvent(
    val level: LogLevel,
    val errorCode: String,
    val source: BridgeType,
    val module: String?,
    val bid: String?,
    val url: String?,
    val secondBiz: String?,
    val thirdBiz: String?,
    val infoData: Map<*, *>?,
    val extraPutData: LinkedHashMap<*, *>?,
    val offline: kotlin.Boolean = false,
    val timestampMs: Long = System.currentTimeMillis(),
) {
    override fun toString(): String =
        "MKLogEvent(level=$level, errorCode=$errorCode, source=$source, module=$module, bid=$bid, url=$url, secondBiz=$secondBiz, thirdBiz=$thirdBiz, infoData=$infoData, extraPutData=$extraPutData, offline=$offline, timestampMs=$timestampMs)"
}
