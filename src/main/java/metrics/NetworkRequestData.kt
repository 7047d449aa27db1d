package metrics

/** The request half of one network metrics record. */
data class NetworkRequestData(
    val url: String,
    val method: String,
    val timestamp: Long,
    val headers: Map<String, Any?>?,
    val bodySize: Long?,
    val body: String?,
)
