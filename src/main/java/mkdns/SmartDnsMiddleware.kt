package mkdns

import dns.DnsResolver

/** The DNS the web container resolves hosts with; null leaves the system DNS in use. */
class SmartDnsMiddleware private constructor() {
    @Volatile var dns: DnsResolver? = null

    companion object {
        private val instance = SmartDnsMiddleware()
        @JvmStatic fun getInstance() = instance
    }
}
