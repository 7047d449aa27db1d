package common

/** Error of a worker call: a numeric code and a message. */
data class ErrorResult(val code: Int, val message: String)
