/*
 * Picks which installed app handles the cashier flow and stores the choice in channel.
 * getCashierInfo loads the config lazily through resolveChannel, which also walks the configured
 * app order and probes each app in turn. context and payInfoData must be assigned first, and
 * payInfoData.payInfoBean must be non-null.
 */
package melrevan.launcher

import cashier.CashierInfo
import cashier.CjConfigStore
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import install.AppInstallChecker

class AppChooser {
    // 1: main app, 2: lite app, 3: live app, 4: none of them available
    var channel: Int = 0
    lateinit var context: MelreVanEntranceActivity
    @JvmField
    var cashierInfo: CashierInfo? = null
    lateinit var payInfoData: PayInfoData

    /**
     * Loading repeats on every call while the store yields null, because a null cashierInfo is the
     * only trigger.
     */
    fun getCashierInfo(): CashierInfo? {
        if (this.cashierInfo == null) {
            resolveChannel()
        }
        return this.cashierInfo
    }

    fun resolveChannel() {
        val payInfoBean = this.payInfoData.payInfoBean!!
        val info = CjConfigStore.load(payInfoBean.configKey as String?, payInfoBean.configSubKey as String?)
        this.cashierInfo = info
        val melreVanEntranceActivity = this.context
        var str: String? = info?.config()?.appOrder
        // Fall back to the default order when the configured one is missing or invalid
        if (str == null || str.length == 0 || !listOf("123", "132", "213", "231", "312", "321").contains(str)) {
            str = "123"
        }
        // Each digit is tried in order and the first available app wins; for example, order "312"
        // with the live app absent and the main app present yields channel 1.
        val length = str.length
        for (i in 0 until length) {
            when (str[i]) {
                '1' -> if (AppInstallChecker.isMainAppAvailable(melreVanEntranceActivity, null)) {
                    this.channel = 1
                    return
                }
                '2' -> if (AppInstallChecker.isAppAvailable(melreVanEntranceActivity, "com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite", null)) {
                    this.channel = 2
                    return
                }
                '3' -> if (AppInstallChecker.isAppAvailable(melreVanEntranceActivity, "com.ss.android.ugc.live", "melrevan8663://melrevan/cashier", null)) {
                    this.channel = 3
                    return
                }
                else -> {
                }
            }
        }
        // Reached only when no digit matched an available app.
        this.channel = 4
    }
}
