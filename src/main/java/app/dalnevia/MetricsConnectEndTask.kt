/*
 * Replays an OkHttp connectEnd event with its address, proxy and negotiated protocol to every
 * listener in the holder, then stamps the end time as connectEnd in the shared ResultCache.
 */
package app.dalnevia

import android.os.SystemClock
import app.http.DnsEventListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.net.InetSocketAddress
import java.net.Proxy

class MetricsConnectEndTask(
    private val holder: DnsEventListener,
    private val call: Call,
    private val inetSocketAddress: InetSocketAddress,
    private val proxy: Proxy,
    private val protocol: Protocol?
) : () -> Unit {

    override fun invoke() {
        for (listener in holder.listeners as List<EventListener>) {
            listener.connectEnd(
                this.call, this.inetSocketAddress, this.proxy, this.protocol
            )
        }

        val elapsedRealtime = SystemClock.elapsedRealtime()
        (holder.cache as ResultCache).connectEnd = elapsedRealtime
    }
}
