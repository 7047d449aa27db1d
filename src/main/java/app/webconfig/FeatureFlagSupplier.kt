/*
 * Supplies config-driven values as zero-argument functions, so each shared instance can be handed
 * straight to lazy(). The index fixed at construction picks the branch in invoke. Indexes 0 to 3
 * roll a percentage rollout read from the config store and return a Boolean. Any other index
 * parses a host list into a WhiteHostList. Each call to invoke evaluates afresh, and nothing is
 * cached here.
 */
package app.webconfig

import observers.ObserverHub
import org.json.JSONArray
import runtime.AppRuntime
import app.util3.AppSdkHelper
import app.flow.ConfigManager
import whitelist.WhiteHostList

class FeatureFlagSupplier(private val caseIndex: Int) : () -> Any {

    /**
     * One shared instance per branch; index 4 falls to the else branch.
     */
    companion object {
        @JvmField
        val disableCheckUrlOnNewWebview = FeatureFlagSupplier(0)
        @JvmField
        val disableJsLocationReplace = FeatureFlagSupplier(1)
        @JvmField
        val useNewCleanWebview = FeatureFlagSupplier(2)
        @JvmField
        val useDnsDefaultWhiteHosts = FeatureFlagSupplier(3)
        @JvmField
        val dnsDefaultWhiteHosts = FeatureFlagSupplier(4)
    }

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                ObserverHub.instance.ensureInitialized()
                // A missing key reads as 0, and negatives are clamped to 0, which means off.
                // Otherwise a draw from 1 to 100 passes when it is at most the value: 30 gives
                // true about 30% of the time, and 100 or more always gives true.
                val config = ConfigManager.config.configStore().getInt(
                    "mkAndroidDisableCheckUrlOnNewCleanWebviewPercentage", 0
                ).coerceAtLeast(0)
                if (config > 0) {
                    (1..100).random() <= config
                } else false
            }
            1 -> {
                ObserverHub.instance.ensureInitialized()
                // Same rollout rule as index 0, read from its own key.
                val config = ConfigManager.config.configStore().getInt(
                    "mkAndroidDisableJsLocationReplacePercentage", 0
                ).coerceAtLeast(0)
                if (config > 0) {
                    (1..100).random() <= config
                } else false
            }
            2 -> {
                ObserverHub.instance.ensureInitialized()
                val config = ConfigManager.config.configStore().getInt(
                    "mkAndroidUseNewCleanWebviewPercentage", 0
                ).coerceAtLeast(0)
                if (config > 0) {
                    (1..100).random() <= config
                } else false
            }
            3 -> {
                ObserverHub.instance.ensureInitialized()
                val config = ConfigManager.config.configStore().getInt(
                    "mkUseDnsDefaultWhiteHostsPercentage", 0
                ).coerceAtLeast(0)
                if (config > 0) {
                    (1..100).random() <= config
                } else false
            }
            else -> {
                try {
                    val jsonStr = AppRuntime.getDefaultWhiteHostsJson()
                    val jsonArray = JSONArray(jsonStr)
                    val list = ArrayList<String>()
                    // Keeps only non-empty entries, so ["a.com", ""] yields a list holding just
                    // a.com.
                    for (i in 0 until jsonArray.length()) {
                        val host = jsonArray.optString(i, "")
                        if (!host.isNullOrEmpty()) {
                            list.add(host)
                        }
                    }
                    WhiteHostList(list)
                } catch (e: Exception) {
                    AppSdkHelper.logInfo(
                        "FepConfigControlHelper",
                        "getMKDnsDefaultWhiteHosts error: ${e.message}"
                    )
                    WhiteHostList(emptyList())
                }
            }
        }
    }
}
