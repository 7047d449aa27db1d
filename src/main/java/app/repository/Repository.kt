package app.repository

import app.model.ResultModel
import fdt.FdtManager
import fdt.ReportType
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * The FDT session's store (FactoryProvider kind 0) and the source a SubscriptionManager asks:
 * kind 1 (the login's token check) answers the token kept for a key, kind 0 the target a key stands for; submit sends a
 * request to the FDT server ([FdtManager.serverUrl]) and answers its reply. A key not kept yet is asked of that server,
 * whose whitelist entry fills both; a key the server has no entry for fails.
 */
class Repository {
    val tokens = ConcurrentHashMap<String, String>()
    val targets = ConcurrentHashMap<String, String>()

    fun lookup(key: String, kind: Int): String {
        val kept = if (kind == 1) tokens else targets
        if (!kept.containsKey(key)) fill(key)
        return kept[key] ?: throw NoSuchElementException("nothing kept for $key")
    }

    /** GET serverUrl/whitelist?mac=: {"token", "target"}, or the server's refusal in "em". */
    private fun fill(mac: String) {
        val entry = JSONObject(ask("/whitelist?mac=" + URLEncoder.encode(mac, "UTF-8"), null))
        if (entry.has("token")) tokens[mac] = entry.getString("token")
        if (entry.has("target")) targets[mac] = entry.getString("target")
    }

    /** POST serverUrl/submit {"target", "payload"}: answers the server's reply, or fails with its refusal in "em". */
    fun submit(request: ResultModel): String =
        ask("/submit", JSONObject().put("target", request.target).put("payload", request.payload).toString())

    /** Asks the FDT server at [path] (a POST of [body] when given); a reply with "em" is the server's refusal. */
    private fun ask(path: String, body: String?): String {
        val conn = URL(FdtManager.serverUrl + path).openConnection()
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.getOutputStream().use { it.write(body.toByteArray()) }
        }
        val reply = conn.getInputStream().bufferedReader().use { it.readText() }
        JSONObject(reply).optString("em").takeIf { it.isNotEmpty() }?.let { throw ReportType(it) }
        return reply
    }
}
