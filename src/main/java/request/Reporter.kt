package request

/** Told how a settings request ended: its response body, or that it failed. */
interface Reporter {
    fun onResponse(response: String)

    fun onRequestFailed()
}
