/*
 * Replays either an OkHttp connectStart or a dnsEnd event, chosen by type, to every listener in
 * the holder and stamps the matching time in the shared ResultCache. The untyped params and value
 * are cast per type. Type 0 expects an InetSocketAddress and a Proxy; any other type expects a
 * host string and its resolved addresses.
 */
package app.dalnevia

import android.os.SystemClock
import app.http.DnsEventListener
import okhttp3.Call
import okhttp3.EventListener
import java.io.Serializable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class MetricsConnectStartTask(
    private val holder: DnsEventListener,
    private val call: Call,
    private val params: Serializable,
    private val value: Any,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (this.type) {
            0 -> {
                val proxy = this.value as Proxy
                val address = this.params as InetSocketAddress

                for (listener in holder.listeners as List<EventListener>) {
                    listener.connectStart(this.call, address, proxy)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                (holder.cache as ResultCache).connectStart = elapsedRealtime
            }
            else -> {
                val host = this.params as String
                val addresses = this.value as List<InetAddress>

                for (listener in holder.listeners as List<EventListener>) {
                    listener.dnsEnd(this.call, host, addresses)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                val cache = holder.cache as ResultCache
                cache.dnsEnd = elapsedRealtime

                // 以逗号拼接解析出的全部 IP
                val builder = StringBuilder()
                for (address in addresses) {
                    builder.append(address.hostAddress)
                    builder.append(",")
                }

                if (builder.length > 0) {
                    builder.deleteCharAt(builder.length - 1)
                }

                // When a connection is acquired, MetricsConnectionTask replaces this list with the
                // single address actually connected to.
                cache.channelIP = builder.toString()
            }
        }
    }
}
