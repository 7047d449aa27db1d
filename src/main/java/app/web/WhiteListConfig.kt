package app.web

/** The host app's whitelist of web hosts that may use the privileged bridge calls. */
interface WhiteListConfig {
    fun isHostInWhiteList(host: String?): Boolean

    /** True when hosts are read with java.net.URI rather than URL. */
    fun isHostUseURI(): Boolean

    /** Whether bridge calls are checked against the whitelist; off unless the host says so. */
    fun enableSecurityCheckWhenBridgeCalled(): Boolean = false

    /** Third-party hosts allowed too, as a JSON array. */
    fun get3rdPartyWhiteHostList(): String? = null

    fun logBridgeCall(bridge: String?) {}

    /** Hosts exempt from safe browsing, as a JSON array. */
    fun getSafeBrowsingWhitelist(): String? = null
}
