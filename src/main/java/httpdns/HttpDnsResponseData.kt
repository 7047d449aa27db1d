package httpdns

import java.util.Arrays

/**
 * HTTP响应数据
 *
 * @param statusCode 状态码
 * @param headers 响应头
 * @param body 响应体数据
 * @param error 错误信息（如果有）
 */
data class HttpDnsResponseData(
    val statusCode: Long,
    val headers: Map<String?, String?>? = null,
    val body: ByteArray? = null,
    val error: HttpDnsError? = null,
) {
    /**
     * Arrays.toString prints the body bytes instead of an array reference, and "null" when there
     * is no body.
     */
    override fun toString(): String =
        "SDKHTTPDNSResponseData(statusCode=$statusCode, headers=$headers, body=${Arrays.toString(body)}, error=$error)"
}
