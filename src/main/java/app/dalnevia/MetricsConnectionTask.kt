/*
 * Replays one of six OkHttp events, chosen by type, to every listener in the holder, casting
 * params to the argument that event needs, then records it in the shared ResultCache. Type 0
 * (callFailed) ends the call like the callEnd path of MetricsCallEndTask: it stores the exception,
 * stamps totalEnd and hands the cache to IndexedTask 3. Type 1 records the acquired connection, 2
 * the DNS start, 3 the request header end and 4 the response with its status code. Any other value
 * records the TLS handshake end.
 */
package app.dalnevia

import android.os.SystemClock
import app.http.DnsEventListener
import app.media.MediaFocusHelper
import app.tasks.IndexedTask
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class MetricsConnectionTask(
    private val holder: DnsEventListener,
    private val call: Call,
    private val params: Any?,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (this.type) {
            0 -> {
                val exception = this.params as IOException
                for (listener in holder.listeners as List<EventListener>) {
                    listener.callFailed(this.call, exception)
                }

                SystemClock.elapsedRealtime()
                val cache = holder.cache as ResultCache
                cache.exception = exception
                cache.totalEnd = SystemClock.elapsedRealtime()
                MediaFocusHelper.runSafely(IndexedTask(3, cache, this.call))
            }
            1 -> {
                val connection = this.params as Connection
                for (listener in holder.listeners as List<EventListener>) {
                    listener.connectionAcquired(this.call, connection)
                }

                val cache = holder.cache as ResultCache
                cache.connection = connection
                try {
                    // handshake() is null for plain-text connections, and tlsVersion is then left
                    // as it was.
                    val handshake = connection.handshake()
                    if (handshake != null) {
                        cache.tlsVersion = handshake.tlsVersion
                    }

                    // Replaces the comma-joined DNS list from MetricsConnectStartTask with the one
                    // address of the chosen route.
                    cache.channelIP = connection.route().socketAddress.address.hostAddress
                    connection.socket().localAddress.hostAddress

                    // 请求域名与实际连接的主机名是否不同
                    val host = cache.request?.url?.host
                    // True whenever the two host names differ, including when no request was
                    // stored at call start. getHostName on the route address may trigger a reverse
                    // lookup.
                    cache.connectionReused = host != connection.route().socketAddress.hostName
                } catch (e: Exception) {
                    // 统计失败时忽略
                }
                // Stamped outside the try, so the acquisition time is recorded even when the
                // lookups above throw.
                cache.connectionAcquired = SystemClock.elapsedRealtime()
            }
            2 -> {
                val host = this.params as String
                for (listener in holder.listeners as List<EventListener>) {
                    listener.dnsStart(this.call, host)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                (holder.cache as ResultCache).dnsStart = elapsedRealtime
            }
            3 -> {
                val request = this.params as Request
                for (listener in holder.listeners as List<EventListener>) {
                    listener.requestHeadersEnd(this.call, request)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                (holder.cache as ResultCache).requestHeaderEnd = elapsedRealtime
            }
            4 -> {
                val response = this.params as Response
                for (listener in holder.listeners as List<EventListener>) {
                    listener.responseHeadersEnd(this.call, response)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                val cache = holder.cache as ResultCache
                cache.responseHeadersEnd = elapsedRealtime
                cache.response = response
                // The status code is kept as text, such as "200".
                cache.resultCode = response.code.toString()
            }
            else -> {
                // secureConnectEnd accepts a nullable Handshake, so params may be null here.
                val handshake = this.params as Handshake?
                for (listener in holder.listeners as List<EventListener>) {
                    listener.secureConnectEnd(this.call, handshake)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                (holder.cache as ResultCache).tlsHandShakeEnd = elapsedRealtime
            }
        }
    }
}
