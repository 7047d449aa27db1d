package whitelist

/** Hosts that use the web DNS by default; a host is in it only when listed exactly. */
class WhiteHostList(val hosts: List<String>) {
    fun contains(host: String?): Boolean = host != null && hosts.contains(host)
}
