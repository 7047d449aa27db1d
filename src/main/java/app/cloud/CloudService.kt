package app.cloud

/** The host app's cloud settings that the MK pages read: whether the web DNS is on for a host. */
interface CloudService {
    fun isWebDnsEnabledFor(host: String?): Boolean
}
