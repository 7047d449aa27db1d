package app.tasks

import app.dalnevia.MetricsConfig
import org.json.JSONObject

/**
 * Metrics work by kind. Kind 4 applies a stored strategy to a MetricsConfig: a JSON object with
 * any of the config's own fields (enabled, hosts, maxRetries, batchSize, timeoutMs).
 */
class IndexedTask(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        if (kind != 4) return
        val config = target as MetricsConfig
        val strategy = JSONObject(value as String)
        if (strategy.has("enabled")) config.enabled = strategy.getBoolean("enabled")
        strategy.optJSONArray("hosts")?.let { hosts ->
            config.hosts = (0 until hosts.length()).map { hosts.getString(it) }.toMutableSet()
            config.hostIndex = 0
        }
        if (strategy.has("maxRetries")) config.maxRetries = strategy.getInt("maxRetries")
        if (strategy.has("batchSize")) config.batchSize = strategy.getInt("batchSize")
        if (strategy.has("timeoutMs")) config.timeoutMs = strategy.getInt("timeoutMs")
    }
}
