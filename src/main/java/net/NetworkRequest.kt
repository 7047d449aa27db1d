package net

import callbacks.ListenerAdapter2
import java.net.HttpURLConnection
import java.net.URL

/** Kind 2: posts [body] as JSON to [url] and hands the answer to [callback]; a failure answers -1. */
class NetworkRequest(
    private val kind: Int,
    private val url: String,
    private val body: String,
    private val callback: ListenerAdapter2
) : Runnable {
    override fun run() {
        if (kind != 2) return
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val code = conn.responseCode
                val stream = if (code < 400) conn.inputStream else conn.errorStream
                callback.onResult(code, stream?.bufferedReader()?.readText())
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            callback.onResult(-1, e.toString())
        }
    }
}
