package app.dalnevia

import okhttp3.Connection
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion

/**
 * Metrics of one call, filled in by the Metrics*Task events (times from SystemClock.elapsedRealtime).
 */
class ResultCache {
    @JvmField var request: Request? = null
    @JvmField var response: Response? = null
    @JvmField var connection: Connection? = null
    @JvmField var exception: Exception? = null
    @JvmField var urlPath: String? = null
    @JvmField var resultCode: String? = null
    @JvmField var channelIP: String? = null
    @JvmField var tlsVersion: TlsVersion? = null
    @JvmField var connectionReused = false
    @JvmField var requestHeaderByte: String? = null
    @JvmField var requestBodyByte: String? = null
    @JvmField var requestTotalByte: String? = null
    @JvmField var bodyCompressByte = 0L
    @JvmField var totalStartTs = 0L
    @JvmField var totalStart = 0L
    @JvmField var totalEnd = 0L
    @JvmField var dnsStart = 0L
    @JvmField var dnsEnd = 0L
    @JvmField var connectStart = 0L
    @JvmField var connectEnd = 0L
    @JvmField var tlsHandShakeStart = 0L
    @JvmField var tlsHandShakeEnd = 0L
    @JvmField var connectionAcquired = 0L
    @JvmField var requestHeaderEnd = 0L
    @JvmField var responseHeadersEnd = 0L
    @JvmField var responseBodyStart = 0L
    @JvmField var responseBodyEnd = 0L
}
