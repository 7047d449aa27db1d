package metrics

/** The response half of one network metrics record; times in milliseconds. */
data class NetworkResponseData(
    val statusCode: Long,
    val connectTime: Long,
    val responseTime: Long,
    val headers: Map<String, Any?>?,
    val body: String?,
    val errorMessage: String?,
)
