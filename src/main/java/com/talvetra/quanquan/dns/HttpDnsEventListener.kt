/*
 * Reports each OkHttp call's outcome to DNSManager so HTTP-DNS can judge the addresses it
 * supplied. dnsEnd records the first resolved address under the key "host:callHashCode" in a small
 * LruCache guarded by lock. responseHeadersEnd and callFailed later remove that record and report
 * success or failure for it, while connectFailed reports the exact address that failed. Hosts for
 * which useDNS returns false are ignored, and exceptions inside recordFailed and recordSuccess are
 * logged, not rethrown.
 */
package com.talvetra.quanquan.dns

import android.text.TextUtils
import androidx.collection.LruCache
import com.cosmos.mdlog.MDLog
import com.talvetra.mmdns.DNSManager
import com.talvetra.quanquan.sdk_setup.SDKConfig
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Response

/**
 * 向 HttpDns 上报域名请求结果
 * 1. 通知域名请求失败
 * 2. 通知域名请求成功
 */
class HttpDnsEventListener  : EventListener() {

    companion object {
        private const val APP_ID = SDKConfig.Dns.APP_ID
    }

    /**
     * Holds at most 20 pending records; with more calls in flight the oldest are evicted and their
     * outcomes go unreported.
     */
    private val requestRecords: LruCache<String, String> = LruCache(20)
    private val lock = Any()

    private fun isSupportDns(host: String?): Boolean {
        // A null or empty host returns false before DNSManager is consulted.
        if (TextUtils.isEmpty(host)) return false
        return DNSManager.getInstance(APP_ID).useDNS(host)
    }

    // 失败回调
    private fun recordFailed(call: Call, host: String? = null, ipAddress: String? = null){
        try {
            val calculateHost = call.request().url.host
            // connectFailed passes its own host; the other callers fall back to the request URL's
            // host.
            val calculateHost2Check = host ?: calculateHost
            if (!isSupportDns(calculateHost2Check)) {
                return
            }
            // The record is removed as it is read, so each address is reported at most once per
            // call.
            val calculateIPAddress = ipAddress ?: synchronized(lock){
                requestRecords.remove(calculateHost2Check + ":" + call.hashCode())
            }
            // Nothing is reported when no address was recorded, for example because the host was
            // ignored in dnsEnd or the record was already consumed.
            if (!calculateIPAddress.isNullOrEmpty()) {
                DNSManager.getInstance(APP_ID).requestFailedForDomain(calculateHost2Check, calculateIPAddress)
                return
            }
        } catch (e: Exception){
            MDLog.printErrStackTrace("MMDNS", e)
        }
    }

    // 成功数据回调
    private fun recordSuccess(call: Call){
        try {
            val host = call.request().url.host
            if (!isSupportDns(host)) {
                return
            }
            val ipAddress = synchronized(lock){
                // Removing the record also means a later callFailed for the same call finds
                // nothing to report.
                requestRecords.remove(host + ":" + call.hashCode())
            }
            if (!ipAddress.isNullOrEmpty()) {
                DNSManager.getInstance(APP_ID).requestSucceedForDomain(host, ipAddress)
                return
            }
        } catch (e: Exception){
            MDLog.printErrStackTrace("MMDNS", e)
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        MDLog.i("MMDNS", "callFailed call %s exception:%s ", call, ioe)
        recordFailed(call)
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        val host = call.request().url.host
        val ipAddress = inetSocketAddress.address.hostAddress
        MDLog.i("MMDNS", "connectFailed call %s address:%s", call, ipAddress)
        // The address recorded by dnsEnd is dropped once it fails, so it is reported only here.
        val key = "$host:${call.hashCode()}"
        synchronized(lock){
            // The record is removed only when it holds this exact address, so a record for a
            // different address is kept.
            if (requestRecords.get(key) == ipAddress) requestRecords.remove(key)
        }
        recordFailed(call, host, ipAddress)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        MDLog.i("MMDNS", "dnsEnd call %s domainName:%s AddressList:%s", call, domainName, inetAddressList)
        if (!isSupportDns(domainName)) {
            return
        }
        // Only the first address is recorded; if A in [A, B] fails, connectFailed reports A and
        // drops it, and a later success on B finds no record, so no success is reported.
        inetAddressList.takeIf { it.isNotEmpty() }?.let {
            val ipAddress = it[0].hostAddress
            if (ipAddress != null) {
                synchronized(lock){
                    requestRecords.put("$domainName:${call.hashCode()}", ipAddress)
                }
            }
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        MDLog.i("MMDNS", "responseHeadersEnd call %s code:%d ", call, response.code)
        val code = response.code
        // 404 is excluded from failures; for example 503 reports a failure and 204 a success,
        // while 1xx, 3xx and 404 report nothing and leave the record until it is evicted.
        if (code != 404 && 400 <= code && code < 600) {
            recordFailed(call)
            return
        }
        if (200 <= code && code < 300) {
            recordSuccess(call)
        }
    }
}
