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
 * kind 1 (the login's token check) answers the token kept for a key, kind 0 the target a key stands for; submit keeps the
 * request and answers its payload. A key not kept yet is asked of the FDT server ([FdtManager.serverUrl]), whose
 * whitelist entry fills both; a key the server has no entry for fails.
 */
class Repository {
    val tokens = ConcurrentHashMap<String, String>()
    val targets = ConcurrentHashMap<String, String>()
    val submitted = ArrayList<ResultModel>()

    fun lookup(key: String, kind: Int): String {
        val kept = if (kind == 1) tokens else targets
        if (!kept.containsKey(key)) fill(key)
        return kept[key] ?: throw NoSuchElementException("nothing kept for $key")
    }

    /** GET serverUrl/whitelist?mac=: {"token", "target"}, or the server's refusal in "em". */
    private fun fill(mac: String) {
        val conn = URL(FdtManager.serverUrl + "/whitelist?mac=" + URLEncoder.encode(mac, "UTF-8")).openConnection()
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        val entry = JSONObject(conn.getInputStream().bufferedReader().use { it.readText() })
        entry.optString("em").takeIf { it.isNotEmpty() }?.let { throw ReportType(it) }
        if (entry.has("token")) tokens[mac] = entry.getString("token")
        if (entry.has("target")) targets[mac] = entry.getString("target")
    }

    fun submit(request: ResultModel): String {
        submitted.add(request)
        return request.payload
    }
}
