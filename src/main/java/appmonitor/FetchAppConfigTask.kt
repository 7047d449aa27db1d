package appmonitor

import android.content.Context
import app.dalnevia.MetricsConfig
import app.dalnevia.RetryUtils
import app.dalnevia.ValueUtils
import app.tasks.IndexedTask

/**
 * Fetches the monitor strategy from the URL that urlTask gives (PayTask2 kind 10), keeps it where
 * MetricsConfig reads it at start and applies it to the fetcher's config.
 */
class FetchAppConfigTask(private val urlTask: () -> Any?, private val fetcher: MetricsConfig) : (Any?, Any?) -> Any? {
    override fun invoke(context: Any?, config: Any?): Any? {
        val strategy = RetryUtils.doGetWithRetry(ValueUtils.client, fetcher, urlTask, emptyMap<String, String>())
        if (strategy.isNullOrBlank()) return null
        (context as Context?)?.getSharedPreferences("MMNetworkMetrics4Android ", Context.MODE_PRIVATE)?.edit()
            ?.putString("MMNetworkMetrics4Android_STRATEGY", strategy)?.apply()
        IndexedTask(4, fetcher, strategy).run()
        return null
    }
}
