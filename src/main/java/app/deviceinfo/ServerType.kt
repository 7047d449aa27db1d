package app.deviceinfo

/**
 * The steps of a retried HTTP request that the request log records, each with the MessageFormat
 * patterns of its title and message ({0} is the attempt number where there is one).
 */
enum class ServerType(@JvmField val titlePattern: String, @JvmField val messagePattern: String) {
    REQUEST_START("request start", "request start"),
    ATTEMPT_START("attempt start", "attempt {0} start"),
    ATTEMPT_SUCCESS("attempt success", "attempt {0} succeeded"),
    HTTP_ERROR("http error", "attempt {0} got an HTTP error"),
    REQUEST_FAILED("request failed", "attempt {0} failed"),
    ATTEMPT_FAILED("attempt failed", "attempt {0} failed, retrying"),
    RETRIES_EXHAUSTED("retries exhausted", "all attempts failed"),
}
