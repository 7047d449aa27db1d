/*
 * Adapts GuideController.shouldShow into a one-argument predicate over PayResult, fixing the
 * config and scene given at construction.
 */
package app.guide

import cashier.CashierInfo.Config as CashierConfig

class GuideCheckCallback(
    private val guide: GuideController,
    private val config: CashierConfig,
    private val scene: Int,
) : Function1<PayResult, Boolean> {

    override fun invoke(currentResult: PayResult): Boolean {
        return GuideController.shouldShow(config, scene, currentResult)
    }
}
