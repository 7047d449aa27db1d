/*
 * Serves the launcher in three modes. Mode 0 and any other mode fill pay extras into a given
 * Intent. Mode 1 takes a Boolean and, when it is true, resumes or drops the guide dialog state
 * that ResultCallback parked on dialogTimer for scene 1.
 */
package melrevan.launcher

import android.content.Intent
import cashier.CashierInfo.Config as CashierConfig
import app.guide.GuideController

class IntentCallback(val owner: CashierLauncher, val mode: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val intent = obj as Intent
                CashierLauncher.fillPayIntentExtras(owner, intent)
                return
            }
            1 -> {
                if (obj as Boolean) {
                    val timer = owner.dialogTimer
                    if (timer != null) {
                        // Here retryCount is read as the parked scene, and 0 means nothing is
                        // pending.
                        val scene = timer.retryCount
                        if (scene != 0) {
                            if (scene == 1) {
                                val result = timer.lastResult
                                if (result != null) {
                                    val config = timer.configProvider.invoke() as CashierConfig?
                                    if (config == null || !GuideController.shouldShow(config, scene, result)) {
                                        // Returns without clearing the parked fields when the
                                        // config is missing or the guide should not show.
                                        return
                                    }
                                    val currentTimeMillis = System.currentTimeMillis()
                                    // Only resume a pending dialog if the result came in shortly before
                                    if (currentTimeMillis - timer.lastCheckTime <= 3000L) {
                                        val delayMillis = config.guideConfig.delayMillis
                                        // The remaining wait is the configured delay minus the
                                        // time already elapsed since the result; with a 2500 ms
                                        // delay checked 1000 ms later, 1500 ms remain, and a
                                        // negative value sets the last flag to true.
                                        val remainingMillis = (if (scene == 3) 0L else delayMillis) - (currentTimeMillis - timer.lastCheckTime)
                                        // The parked state is cleared before scheduling, so a
                                        // later call finds retryCount 0 and does not resume the
                                        // dialog again.
                                        timer.retryCount = 0
                                        timer.lastResult = null
                                        timer.lastEvokeTime = 0L
                                        timer.lastCheckTime = 0L
                                        timer.scheduleShow(scene, remainingMillis, result, remainingMillis <= 0L)
                                        return
                                    }
                                }
                            }
                            // Older results, a null result or any other parked scene just discard
                            // the parked state.
                            timer.retryCount = 0
                            timer.lastResult = null
                            timer.lastEvokeTime = 0L
                            timer.lastCheckTime = 0L
                        }
                    }
                }
                return
            }
            else -> {
                val intent = obj as Intent
                CashierLauncher.fillPayIntentExtras(owner, intent)
                return
            }
        }
    }
}
