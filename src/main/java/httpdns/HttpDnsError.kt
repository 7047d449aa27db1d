package httpdns

/**
 * SDK基础错误信息
 *
 * @param code 错误码
 * @param message 错误信息
 * @param details 详细错误信息
 */
data class HttpDnsError(
    val code: Long,
    val message: String,
    val details: String? = null,
) {
    /**
     * Reports the SDKHTTPDNSError name rather than the class name.
     */
    override fun toString(): String =
        "SDKHTTPDNSError(code=$code, message=$message, details=$details)"
}
