package fdt

/** Told how connecting to the FDT debugger went: 0 connected, 1 already connected, 2 failed. */
fun interface ConnectCallback {
    fun onConnectResult(code: Int, message: String)
}

/** An error the FDT server answered, carrying the server's own message. */
class ReportType(message: String) : Exception(message)
