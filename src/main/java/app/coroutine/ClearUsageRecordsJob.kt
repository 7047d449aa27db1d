package app.coroutine

import androidx.core.content.edit
import app.core.CoreRegistry
import app.util.LogUtil2
import app.util.PrefsHolder

internal class ClearUsageRecordsJob() {

    /**
     * Clears all package usage records stored in SharedPreferences.
     *
     * BEHAVIOR:
     * - Removes all keys starting with "pkg_record_" from SharedPreferences
     * - Does NOT modify in-memory records
     * - Logs the operation with key count removed
     */
    internal suspend fun run() {
        try {
            // If no preferences are loaded, nothing is removed and nothing is logged.
            PrefsHolder.prefs.value?.let { sp ->
                var count = 0
                // The editor applies changes asynchronously by default, so the logged count is the
                // number of keys queued for removal.
                sp.edit {
                    // 遍历所有 key，删掉以 "pkg_record_" 开头的项
                    sp.all.keys.forEach { key ->
                        if (key.startsWith(KEY_PREFIX)) {
                            remove(key)
                            count++
                        }
                    }
                }

                // 打个日志方便排查
                LogUtil2.info(CoreRegistry.logTag(), "Cleared all package usage records ($count keys)")
            }

        } catch (e: Exception) {
            // Exceptions are logged here, not rethrown.
            LogUtil2.error(
                CoreRegistry.logTag(),
                "Clear SP data failed: ${e.message}",
                exception = e
            )
        }
    }

    companion object {
        private const val KEY_PREFIX = "pkg_record_"
    }

}
