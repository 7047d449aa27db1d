package app.webview.report

/** Web view error reports: code is the event id sent with the log, offline marks reports about offline-package files. */
enum class ReportType(@JvmField val code: String, @JvmField val offline: Boolean) {
    INTERCEPT_FILE_ERROR("intercept_file_error", true),
    DNS_LOG_FEP("dns_log_fep", false),
    SSL_ERROR_HANDLE_CANCEL("ssl_error_handle_cancel", false),
    MK_BRIDGE_INVOKE("mk_bridge_invoke", false),
    RECYCLE_RELOAD("recycle_reload", false),
    THIRD_PARTY_LOAD_ON_NATIVE("third_party_load_on_native", false),
    RECYCLE_RELOAD_CACHE("recycle_reload_cache", false)
}
