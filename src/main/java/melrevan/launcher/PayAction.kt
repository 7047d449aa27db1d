/*
 * Exposes launcher queries and actions as a no-argument function chosen by mode. Modes 0 and 1
 * feed the cached h5 config into handleConfigResult or the continue-pay page and refresh the
 * presenter. Mode 2 returns the config, modes 3 and 5 report release or finishing, mode 4 tests
 * the pay scene, and any other mode returns the extra config.
 */
package melrevan.launcher

import cashier.ExtraConfig

class PayAction(val owner: CashierLauncher, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val source = ConfigSource.CACHE
                val info = owner.payState.getCashierInfo()
                CashierLauncher.handleConfigResult(owner, source, info?.h5Config)
                val presenter = owner.payPresenter
                presenter?.update()
                return Unit
            }
            1 -> {
                val source = ConfigSource.CACHE
                val info = owner.payState.getCashierInfo()
                owner.openContinuePayPage(source, info?.h5Config)
                val presenter = owner.payPresenter
                presenter?.update()
                return Unit
            }
            2 -> {
                val info = owner.payState.getCashierInfo()
                return info?.config()
            }
            3 -> {
                return owner.isReleased
            }
            4 -> {
                val data = owner.payState.payInfoData
                // payInfoBean must be non-null and payScene must be a String, or this mode throws.
                val scene = data.payInfoBean!!.payScene as String
                return when (scene) {
                    "Sign", "credit_order_confirm", "credit_sign" -> true
                    else -> false
                }
            }
            5 -> {
                return owner.activity.isFinishing || owner.isReleased
            }
            else -> {
                val info = owner.payState.getCashierInfo()
                val config = info?.config()
                // A fresh ExtraConfig is returned whenever info, config or its extraConfig is
                // null, so callers never get null.
                val extraConfig = config?.extraConfig ?: ExtraConfig()
                return extraConfig
            }
        }
    }
}
