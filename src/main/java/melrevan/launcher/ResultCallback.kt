/*
 * Receives a pay result for a scene, records it on the launcher and may schedule the guide dialog.
 * For scene 1 it parks the result on dialogTimer and clears it again if the dialog is scheduled
 * right away. It also starts one pay info query whose IntentCallback mode 1 can resume the parked
 * dialog later.
 */
package melrevan.launcher

import cashier.CashierInfo.Config as CashierConfig
import app.guide.GuideController
import app.guide.PayResult

class ResultCallback(
    val owner: CashierLauncher,
    val scene: Int,
    val startTimeMillis: Long
) : (PayResult) -> Unit {

    override fun invoke(result: PayResult) {
        owner.lastComponent = result
        val timer = owner.dialogTimer
        if (timer != null) {
            val currentTimeMillis = System.currentTimeMillis()
            if (scene == 1) {
                timer.retryCount = scene
                timer.lastResult = result
                timer.lastEvokeTime = startTimeMillis
                timer.lastCheckTime = currentTimeMillis
            }
            val config = timer.configProvider.invoke() as CashierConfig?
            if (config != null && GuideController.shouldShow(config, scene, result)) {
                if (scene == 1) {
                    timer.retryCount = 0
                    timer.lastResult = null
                    timer.lastEvokeTime = 0L
                    timer.lastCheckTime = 0L
                }
                val delayMillis = config.guideConfig.delayMillis
                // Scene 3 shows with no delay; other scenes wait the configured delayMillis.
                val realDelayMillis = if (scene == 3) 0L else delayMillis
                timer.scheduleShow(scene, realDelayMillis, result, false)
            }
        }
        // isPayInProgress keeps the query from being started twice.
        if (scene == 1 && !owner.isPayInProgress) {
            owner.isPayInProgress = true
            CashierLauncher.queryPayInfo(owner, null, IntentCallback(owner, 1), 1)
        }
    }
}
