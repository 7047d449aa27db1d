package coreconfig

/** The host's switches for the MK web view: web DNS, teardown after destroy, pausing. */
interface InterceptConfig {
    fun isEnableWebDns(): Boolean

    fun postDestroyEnable(): Boolean

    fun allowPauseMk(): Boolean

    fun isWebDnsEnabledFor(host: String?): Boolean
}
