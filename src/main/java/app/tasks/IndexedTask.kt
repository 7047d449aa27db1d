package app.tasks

import android.util.Log
import app.dalnevia.MetricsConfig
import app.dalnevia.ResultCache
import okhttp3.Call
import org.json.JSONObject

/**
 * Metrics work by kind. Kind 3: the call in value has ended; the timings gathered in target (a
 * ResultCache) are summed up into one metrics record and logged. Kind 4 applies a stored strategy
 * to a MetricsConfig: a JSON object with any of the config's own fields (enabled, hosts,
 * maxRetries, batchSize, timeoutMs).
 */
class IndexedTask(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        if (kind == 3) {
            Log.i("NetworkMetrics", record(target as ResultCache).put("canceled", (value as Call).isCanceled()).toString())
            return
        }
        if (kind != 4) return
        val config = target as MetricsConfig
        val strategy = JSONObject(value as String)
        if (strategy.has("enabled")) config.enabled = strategy.getBoolean("enabled")
        strategy.optJSONArray("hosts")?.let { hosts ->
            config.hosts = (0 until hosts.length()).map { hosts.getString(it) }.toMutableSet()
            config.hostIndex = 0
        }
        if (strategy.has("maxRetries")) config.maxRetries = strategy.getInt("maxRetries")
        if (strategy.has("batchSize")) config.batchSize = strategy.getInt("batchSize")
        if (strategy.has("timeoutMs")) config.timeoutMs = strategy.getInt("timeoutMs")
    }

    companion object {
        private fun span(start: Long, end: Long) = if (start > 0L && end >= start) end - start else -1L

        @JvmStatic
        fun record(cache: ResultCache): JSONObject = JSONObject()
            .put("url", cache.urlPath ?: "")
            .put("code", cache.resultCode ?: "")
            .put("ip", cache.channelIP ?: "")
            .put("tls", cache.tlsVersion?.javaName ?: "")
            .put("start", cache.totalStartTs)
            .put("dns", span(cache.dnsStart, cache.dnsEnd))
            .put("connect", span(cache.connectStart, cache.connectEnd))
            .put("tlsHandshake", span(cache.tlsHandShakeStart, cache.tlsHandShakeEnd))
            .put("responseBody", span(cache.responseBodyStart, cache.responseBodyEnd))
            .put("total", span(cache.totalStart, cache.totalEnd))
            .put("requestBytes", cache.requestTotalByte ?: "")
            .put("responseBytes", cache.bodyCompressByte)
            .put("error", cache.exception?.toString() ?: "")
    }
}
