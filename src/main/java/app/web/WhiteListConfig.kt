package app.web

/** The host app's whitelist of web hosts that may use the privileged bridge calls. */
interface WhiteListConfig {
    fun isHostInWhiteList(host: String?): Boolean

    /** True when hosts are read with java.net.URI rather than URL. */
    fun isHostUseURI(): Boolean
}
