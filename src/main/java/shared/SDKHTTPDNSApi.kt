package shared

import httpdns.HttpRequestExecutor

/**
 * Host side of the HTTP-DNS Pigeon API: holds the executor that sendHttpRequest hands each
 * request to. kind and enabled are the plugin's construction arguments.
 */
class SDKHTTPDNSApi(val kind: Int, val enabled: Boolean) {
    var executor: HttpRequestExecutor? = null
}
