package metrics

/** One network metrics record: a request and its response. */
data class NetworkMetricsPair(val request: NetworkRequestData, val response: NetworkResponseData)
