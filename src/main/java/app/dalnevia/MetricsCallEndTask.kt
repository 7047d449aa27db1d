/*
 * Replays one of seven OkHttp call events, chosen by type, to every listener in the holder, then
 * stamps SystemClock.elapsedRealtime into the shared ResultCache for the events it tracks. Type 1
 * (call start) fills the cache with start times, the request and byte sizes. Type 0 (call end)
 * stamps totalEnd and hands the cache to IndexedTask 3. Types 2, 3 and 5 only notify, 4 records
 * responseBodyStart, and any other value means a TLS handshake start.
 */
package app.dalnevia

import android.os.SystemClock
import app.http.DnsEventListener
import app.media.MediaFocusHelper
import app.tasks.IndexedTask
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

class MetricsCallEndTask(
    private val holder: DnsEventListener,
    private val call: Call,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (this.type) {
            0 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.callEnd(this.call)
                }

                SystemClock.elapsedRealtime()
                val cache = holder.cache as ResultCache
                // totalEnd is written before the cache is handed off, so it is already set when
                // IndexedTask receives it.
                cache.totalEnd = SystemClock.elapsedRealtime()
                MediaFocusHelper.runSafely(IndexedTask(3, cache, this.call))
            }
            1 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.callStart(this.call)
                }

                this.call.request().tag(ResultCache::class.java)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val cache = holder.cache as ResultCache
                cache.totalStart = elapsedRealtime
                cache.totalStartTs = System.currentTimeMillis()
                val request: Request? = this.call.request()
                // MetricsConnectionTask later compares this request's host with the connection's
                // host, so this event must run before connection acquisition for that check to see
                // a request.
                cache.request = request
                if (request != null) {
                    // An exception here, for example from contentLength, leaves the later size
                    // fields unset, while the fields already written keep their values.
                    try {
                        cache.urlPath = request.url.host + request.url.encodedPath
                        val headerByte = request.headers.byteCount()
                        cache.requestHeaderByte = headerByte.toString()
                        // 总字节数 = URL 长度 + 头部字节 + 请求体字节
                        var totalByte = request.url.toString().length + 1 + headerByte.toInt()
                        if (request.body != null) {
                            // contentLength returns -1 when the length is unknown, which lowers
                            // the total by one.
                            totalByte += request.body!!.contentLength().toInt()
                        }
                        totalByte++
                        cache.requestTotalByte = totalByte.toString()
                        // Only the headers are subtracted, so the URL length and both added bytes
                        // stay in this figure: 75 − 40 = 35 in the example above. A negative
                        // result is reported as 0.
                        val bodyByte = totalByte - headerByte
                        cache.requestBodyByte = (if (bodyByte < 0L) 0L else bodyByte).toString()
                    } catch (e: Exception) {
                        // 统计失败时忽略
                    }
                }
                SystemClock.elapsedRealtime()
            }
            2 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.requestBodyStart(this.call)
                }

                SystemClock.elapsedRealtime()
            }
            3 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.requestHeadersStart(this.call)
                }

                SystemClock.elapsedRealtime()
            }
            4 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.responseBodyStart(this.call)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                (holder.cache as ResultCache).responseBodyStart = elapsedRealtime
            }
            5 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.responseHeadersStart(this.call)
                }

                SystemClock.elapsedRealtime()
            }
            else -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.secureConnectStart(this.call)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                (holder.cache as ResultCache).tlsHandShakeStart = elapsedRealtime
            }
        }
    }
}
