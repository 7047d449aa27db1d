package app.tasks

import android.net.Uri
import android.util.Log
import app.dalnevia.MetricsConfig
import app.dalnevia.MetricsConfig.Companion.appendScheme
import app.dalnevia.ResultCache
import app.dalnevia.RetryUtils
import app.dalnevia.ValueUtils
import okhttp3.Call
import org.json.JSONObject

/**
 * Metrics work by kind. Kind 3: the call in value has ended; the timings gathered in target (a
 * ResultCache) are summed up into one metrics record and logged; while the shared MetricsConfig is
 * enabled, the record (with the user id) goes to the report host through the uploader of the SDK's
 * NetConfig, except for calls to a report host themselves. Kind 4 applies a stored strategy
 * to a MetricsConfig: a JSON object with any of the config's own fields (enabled, hosts,
 * maxRetries, batchSize, timeoutMs).
 */
class IndexedTask(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        if (kind == 3) {
            val record = record(target as ResultCache).put("canceled", (value as Call).isCanceled())
            Log.i("NetworkMetrics", record.toString())
            upload(record, value.request().url.toString())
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

        /** Sends a metrics record of a call to url the way kind 3 does (while enabled, report hosts excepted). */
        @JvmStatic
        fun upload(record: JSONObject, url: String) {
            val config = RetryUtils.sharedState.get()
            val net = ValueUtils.netConfig
            if (net == null || !config.enabled || config.hosts.any { url.startsWith(it.appendScheme() + "/") }) return
            val params = record.keys().asSequence().associateWith { Uri.encode(record.get(it).toString()) }
            RetryUtils.doGetWithRetry(net.submitAlternative, config, config::getReportUrl, params + ("uid" to Uri.encode(net.uid.invoke().toString())))
        }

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
