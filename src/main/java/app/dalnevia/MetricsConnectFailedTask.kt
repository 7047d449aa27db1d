/*
 * Replays an OkHttp connectFailed event to every listener in the holder, then records the failure
 * time and its exception in the shared ResultCache.
 */
package app.dalnevia

import android.os.SystemClock
import app.http.DnsEventListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

class MetricsConnectFailedTask(
    private val holder: DnsEventListener,
    private val call: Call,
    private val inetSocketAddress: InetSocketAddress,
    private val proxy: Proxy,
    private val protocol: Protocol?,
    private val iox: IOException
) : () -> Unit {

    override fun invoke() {
        for (listener in holder.listeners as List<EventListener>) {
            listener.connectFailed(
                this.call, this.inetSocketAddress, this.proxy, this.protocol, this.iox
            )
        }

        val elapsedRealtime = SystemClock.elapsedRealtime()
        val cache = holder.cache as ResultCache
        // A failed attempt still closes the connect span through connectEnd. If a callFailed event
        // follows, MetricsConnectionTask replaces this exception with the call's own.
        cache.connectEnd = elapsedRealtime
        cache.exception = this.iox
    }
}
