/*
 * Forwards an OkHttp body-end event to every listener in the holder and, for response bodies only,
 * records it in the holder's shared ResultCache. Type 0 is a request body end, which is only
 * forwarded; any other type is a response body end.
 */
package app.dalnevia

import android.os.SystemClock
import app.http.DnsEventListener
import okhttp3.Call
import okhttp3.EventListener

class MetricsBodyEndTask(
    private val holder: DnsEventListener,
    private val call: Call,
    private val x: Long,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (this.type) {
            0 -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.requestBodyEnd(this.call, this.x)
                }

                SystemClock.elapsedRealtime()
            }
            else -> {
                for (listener in holder.listeners as List<EventListener>) {
                    listener.responseBodyEnd(this.call, this.x)
                }

                val elapsedRealtime = SystemClock.elapsedRealtime()
                val cache = holder.cache as ResultCache
                cache.responseBodyEnd = elapsedRealtime
                // x is the same byte count the listeners just received from responseBodyEnd.
                cache.bodyCompressByte = this.x
            }
        }
    }
}
