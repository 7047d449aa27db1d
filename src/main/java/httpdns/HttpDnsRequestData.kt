package httpdns

import java.util.Arrays

/**
 * HTTP请求数据
 *
 * @param url 请求地址
 * @param method 请求方法 (GET, POST, PUT, DELETE, etc.)
 * @param headers 请求头
 * @param body 请求体数据
 * @param connectTimeoutMs 连接超时时间(毫秒)
 * @param timeoutMs 请求超时时间(毫秒)
 */
data class HttpDnsRequestData(
    val url: String,
    val method: String,
    val headers: Map<String?, String?>? = null,
    val body: ByteArray? = null,
    val connectTimeoutMs: Long? = null,
    val timeoutMs: Long? = null,
) {
    /**
     * Arrays.toString prints the body bytes, or "null" when absent, where the default data-class
     * text would show only an array reference.
     */
    override fun toString(): String =
        "SDKHTTPDNSRequestData(url=$url, method=$method, headers=$headers, body=${Arrays.toString(body)}" +
            ", connectTimeoutMs=$connectTimeoutMs, timeoutMs=$timeoutMs)"
}
