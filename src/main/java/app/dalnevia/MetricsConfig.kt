/*
 * Holds the reporting settings and host pool and builds the report URL from the host at hostIndex.
 * rotateHost advances the index under a lock. When the index equals the host count, getReportUrl
 * uses the built-in default host, and the next rotation wraps to 0. Construction seeds the default
 * host. When a context exists and shared preferences hold a non-blank strategy, it passes that
 * strategy and this config to IndexedTask 4.
 */
package app.dalnevia

import android.content.Context
import app.media.MediaFocusHelper
import app.tasks.IndexedTask
import dalnevia.HostSelector

class MetricsConfig : HostSelector {

    var enabled = false

    var hosts: Set<String> = mutableSetOf()

    @Volatile
    var hostIndex: Int = 0

    /**
     * The check also covers an empty set, which takes the fallback instead of a modulo by zero.
     * elementAt follows the set's iteration order.
     */
    fun getReportUrl(): String = if (hostIndex < hosts.size) {
        val cycledIndex = hostIndex % hosts.size
        val host = hosts.elementAt(cycledIndex).appendScheme()
        "$host/v1/monitor"
    } else {
        ValueUtils.logSink
        val host = "app-monitor.metrics.example".appendScheme()
        "$host/v1/monitor"
    }

    @Synchronized
    override fun rotateHost() {
        hostIndex = if (hostIndex >= hosts.size) 0 else hostIndex + 1
    }

    var maxRetries: Int = 5

    var batchSize: Int = 100

    var timeoutMs: Int = 10_000

    var cache: MutableMap<Any, Any> = mutableMapOf()

    init {
        ValueUtils.logSink

        hosts = mutableListOf("app-monitor.metrics.example").toMutableSet()

        ValueUtils.appContext?.also { context ->
            context.getSharedPreferences("MMNetworkMetrics4Android ", Context.MODE_PRIVATE)
                .getString("MMNetworkMetrics4Android_STRATEGY", "")
                .also { strategy ->
                    // 本地缓存的策略交由任务异步处理
                    strategy?.takeIf { it.isNotBlank() }?.also {
                        MediaFocusHelper.runSafely(IndexedTask(4, this, it))
                    }
                }
        }
    }

    companion object {
        fun String.appendScheme(): String {
            return if (startsWith("http://") || startsWith("https://")) {
                this
            } else {
                "https://$this"
            }
        }
    }
}
