package app.tasks

import android.util.Log
import app.dalnevia.ResultCache
import okhttp3.Call
import org.json.JSONObject

/**
 * A task picked by index. 3: the call in arg has ended; the timings gathered in target (a
 * ResultCache) are summed up into one metrics record and logged.
 */
class IndexedTask(private val index: Int, private val target: Any?, private val arg: Any?) : () -> Unit {

    override fun invoke() {
        when (index) {
            3 -> {
                val cache = target as ResultCache
                val record = record(cache)
                record.put("canceled", (arg as Call).isCanceled())
                Log.i("NetworkMetrics", record.toString())
            }
        }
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
