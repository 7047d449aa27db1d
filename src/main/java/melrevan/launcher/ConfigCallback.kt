/*
 * Receives a config source and result: mode 0 hands them to handleConfigResult, and any other mode
 * opens the continue-pay page; both then refresh the presenter if one exists.
 */
package melrevan.launcher

import cashier.ConfigResult

class ConfigCallback(val owner: CashierLauncher, val mode: Int) : (ConfigSource, ConfigResult?) -> Unit {

    override fun invoke(configSource: ConfigSource, configResult: ConfigResult?) {
        when (mode) {
            0 -> {
                CashierLauncher.handleConfigResult(owner, configSource, configResult)
                val presenter = owner.payPresenter
                presenter?.update()
                return
            }
            else -> {
                owner.openContinuePayPage(configSource, configResult)
                val presenter = owner.payPresenter
                presenter?.update()
                return
            }
        }
    }
}
