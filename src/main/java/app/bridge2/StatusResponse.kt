/*
 * Pairs a status string with an optional message, printing itself under the SDKMK-prefixed name.
 */
package app.bridge2

/**
 * Status response data class
 */
data class StatusResponse(
    val status: String,
    val message: String?,
) {
    override fun toString(): String = "SDKMKStatusResponse(status=$status, message=$message)"
}
