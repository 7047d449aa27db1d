package network

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Response

/** Hands each call event on to every listener of the list, in order. */
class CompositeEventListener(private val listeners: List<EventListener>) : EventListener() {
    override fun callStart(call: Call) = listeners.forEach { it.callStart(call) }
    override fun dnsStart(call: Call, domainName: String) = listeners.forEach { it.dnsStart(call, domainName) }
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
        listeners.forEach { it.dnsEnd(call, domainName, inetAddressList) }
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
        listeners.forEach { it.connectStart(call, inetSocketAddress, proxy) }
    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
        listeners.forEach { it.connectEnd(call, inetSocketAddress, proxy, protocol) }
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) =
        listeners.forEach { it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }
    override fun responseHeadersEnd(call: Call, response: Response) = listeners.forEach { it.responseHeadersEnd(call, response) }
    override fun callEnd(call: Call) = listeners.forEach { it.callEnd(call) }
    override fun callFailed(call: Call, ioe: IOException) = listeners.forEach { it.callFailed(call, ioe) }
}
