package com.talvetra.quanquan.dns

import com.talvetra.mmdns.MDDNSEntrance
import java.net.InetAddress
import okhttp3.Dns

/** OkHttp lookups through HTTP-DNS for the hosts it serves; any other host uses the system lookup. */
class MoDnsImpl : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val ips = MDDNSEntrance.getInstance().getUsableHostList(hostname, true)
        if (!ips.isNullOrEmpty()) {
            return ips.map { InetAddress.getByName(it) }
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
