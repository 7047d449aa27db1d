/*
 * Observes OkHttp events in one of two modes fixed by the constructor. In mode 0 it caches, per
 * call, the IP a DNS-managed host resolved or connected to, keyed by host, a separator from
 * CommonUtils.decodeToString and the call's hash code. On the response or a failure it removes
 * that entry and reports success or failure for the host and IP to the SDK's dnsInstance. In mode
 * 1 each event becomes a metrics task, built from this listener and the event's arguments, handed
 * to MediaFocusHelper.post. Events a mode ignores fall through to the EventListener base, and mode
 * 0 touches the cache only under synchronized(lock).
 */
package app.http

import androidx.collection.LruCache
import app.media.MediaFocusHelper
import app.dalnevia.MetricsBodyEndTask
import app.dalnevia.MetricsCallEndTask
import app.dalnevia.MetricsConnectEndTask
import app.dalnevia.MetricsConnectFailedTask
import app.dalnevia.MetricsConnectStartTask
import app.dalnevia.MetricsConnectionTask
import app.dalnevia.ResultCache
import app.strings.CommonUtils
import app.util3.AppSdkHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/*
    mode 0：缓存 DNS 解析出的 IP，并按请求结果上报该域名 IP 的成功或失败；
    mode 1：把各网络阶段的事件交给指标任务处理
* */

class DnsEventListener : EventListener {

    /**
     * Mode 0 stores a 20-entry LruCache and mode 1 a ResultCache. The mode 0 branches cast it to
     * LruCache<String, String> unchecked, which holds only because each constructor sets mode and
     * cache together.
     */
    @JvmField
    val cache: Any
    /**
     * Monitor for every mode 0 cache access, since OkHttp delivers events for different calls on
     * different threads; mode 1 stores the constructor's list here instead.
     */
    @JvmField
    val lock: Any
    /**
     * Only 0 or 1, set once by a constructor; overrides test either 0 or 1 first, which is
     * equivalent since no other value occurs.
     */
    @JvmField
    val mode: Int

    // mode 1 keeps the forwarded listeners in lock; the metrics tasks read them as listeners
    val listeners: Any
        get() = lock

    constructor() {
        mode = 0
        cache = LruCache<String, String>(20)
        lock = Any()
    }

    constructor(cVar: kotlin.collections.List<*>) {
        mode = 1
        cache = ResultCache()
        lock = cVar
    }

    override fun callEnd(call: Call) {
        when (mode) {
            1 -> {
                // The trailing integer differs among events that share a task class:
                // MetricsCallEndTask gets 0 here and 1 to 6 from the start events below.
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 0))
            }
            else -> {
                super.callEnd(call)
            }
        }
    }

    override fun callFailed(call: Call, ioException: IOException) {
        when (mode) {
            0 -> {
                // A whole-call failure carries no address, so the IP comes from this call's cached
                // entry, if one exists.
                recordFailed(call, null, null)
            }
            else -> {
                MediaFocusHelper.post(MetricsConnectionTask(this, call, ioException, 0))
            }
        }
    }

    override fun callStart(call: Call) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 1))
            }
            else -> {
                super.callStart(call)
            }
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsConnectEndTask(this, call, inetSocketAddress, proxy, protocol))
            }
            else -> {
                super.connectEnd(call, inetSocketAddress, proxy, protocol)
                // The key matches dnsEnd's when its domain equals the URL host, so this put
                // replaces that entry with the address actually connected to, which can differ
                // from the first resolved one.
                val host = call.request().url.host
                val ip = inetSocketAddress.address?.hostAddress
                if (isDnsEnabled(host) && !ip.isNullOrEmpty()) {
                    synchronized(lock) {
                        (cache as LruCache<String, String>).put("$host${CommonUtils.decodeToString(byteArrayOf(10))}${call.hashCode()}", ip)
                    }
                }
            }
        }
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioException: IOException) {
        when (mode) {
            0 -> {
                // When the failed address is available it is passed directly, so the cached entry
                // is neither read nor removed and later events for this call still see it.
                recordFailed(call, call.request().url.host, inetSocketAddress.address.hostAddress)
            }
            else -> {
                MediaFocusHelper.post(MetricsConnectFailedTask(this, call, inetSocketAddress, proxy, protocol, ioException))
            }
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsConnectStartTask(this, call, inetSocketAddress, proxy, 0))
            }
            else -> {
                super.connectStart(call, inetSocketAddress, proxy)
            }
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsConnectionTask(this, call, connection, 1))
            }
            else -> {
                super.connectionAcquired(call, connection)
            }
        }
    }

    override fun dnsEnd(call: Call, str: String, inetAddressList: kotlin.collections.List<InetAddress>) {
        when (mode) {
            0 -> {
                if (isDnsEnabled(str) && inetAddressList != null && !inetAddressList.isEmpty()) {
                    // Only the first resolved address is cached; if OkHttp connects to a later
                    // one, connectEnd overwrites this entry.
                    val hostAddress = inetAddressList[0].hostAddress
                    synchronized(lock) {
                        (cache as LruCache<String, String>).put("$str${CommonUtils.decodeToString(byteArrayOf(10))}${call.hashCode()}", hostAddress)
                    }
                }
            }
            else -> {
                MediaFocusHelper.post(MetricsConnectStartTask(this, call, str, inetAddressList, 1))
            }
        }
    }

    override fun dnsStart(call: Call, str: String) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsConnectionTask(this, call, str, 2))
            }
            else -> {
                super.dnsStart(call, str)
            }
        }
    }

    /**
     * Uses host, or the request URL host when host is null or empty, and ip, or else the cached IP
     * for this call. It reports only when isDnsEnabled allows the host and an IP was found, and it
     * swallows any exception so nothing propagates into OkHttp's event dispatch.
     */
    fun recordFailed(call: Call, host: String?, ip: String?) {
        try {
            val str = if (!host.isNullOrEmpty()) {
                host
            } else {
                call.request().url.host
            }
            if (!isDnsEnabled(str)) {
                return
            }
            var ip2 = ip
            if (ip2.isNullOrEmpty()) {
                // Removing rather than reading means a later responseHeadersEnd or failure for the
                // same call finds nothing and reports nothing further.
                synchronized(lock) { ip2 = (cache as LruCache<String, String>).remove("$str${CommonUtils.decodeToString(byteArrayOf(10))}${call.hashCode()}") }
            }
            if (!ip2.isNullOrEmpty()) {
                AppSdkHelper.sdkConfig?.dnsInstance?.requestFailedForDomain(str, ip2)
            }
        } catch (ignore: Exception) {
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsBodyEndTask(this, call, byteCount, 0))
            }
            else -> {
                super.requestBodyEnd(call, byteCount)
            }
        }
    }

    override fun requestBodyStart(call: Call) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 2))
            }
            else -> {
                super.requestBodyStart(call)
            }
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsConnectionTask(this, call, request, 3))
            }
            else -> {
                super.requestHeadersEnd(call, request)
            }
        }
    }

    override fun requestHeadersStart(call: Call) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 3))
            }
            else -> {
                super.requestHeadersStart(call)
            }
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsBodyEndTask(this, call, byteCount, 1))
            }
            else -> {
                super.responseBodyEnd(call, byteCount)
            }
        }
    }

    override fun responseBodyStart(call: Call) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 4))
            }
            else -> {
                super.responseBodyStart(call)
            }
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        when (mode) {
            0 -> {
                val code = response.code
                // Example: 503 reports a failure and 204 a success, while 404, 1xx and 3xx do
                // nothing, leaving the entry until the LRU evicts it.
                if (code != 404 && code in 400..599) {
                    recordFailed(call, null, null)
                } else if (code in 200..299) {
                    try {
                        val host = call.request().url.host
                        if (isDnsEnabled(host)) {
                            // Removing the entry means a later callFailed for this call finds no
                            // IP and reports no failure.
                            val str = synchronized(lock) { (cache as LruCache<String, String>).remove("$host${CommonUtils.decodeToString(byteArrayOf(10))}${call.hashCode()}") }
                            if (!str.isNullOrEmpty()) {
                                AppSdkHelper.sdkConfig?.dnsInstance?.requestSucceedForDomain(host, str)
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
            else -> {
                MediaFocusHelper.post(MetricsConnectionTask(this, call, response, 4))
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 5))
            }
            else -> {
                super.responseHeadersStart(call)
            }
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsConnectionTask(this, call, handshake, 5))
            }
            else -> {
                super.secureConnectEnd(call, handshake)
            }
        }
    }

    override fun secureConnectStart(call: Call) {
        when (mode) {
            1 -> {
                MediaFocusHelper.post(MetricsCallEndTask(this, call, 6))
            }
            else -> {
                super.secureConnectStart(call)
            }
        }
    }

    companion object {
        /**
         * False for a null or empty host; otherwise useDNS decides, and when sdkConfig or
         * dnsInstance is missing the host counts as enabled.
         */
        @JvmStatic
        fun isDnsEnabled(str: String?): kotlin.Boolean {
            if (str.isNullOrEmpty()) {
                return false
            }
            return AppSdkHelper.sdkConfig?.dnsInstance?.useDNS(str) ?: true
        }
    }
}
