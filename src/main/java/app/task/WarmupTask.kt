package app.task

import app.util.PayCommonUtils

/** Background warm-ups by kind: 2 loads the offline JS SDK's enhance script into [PayCommonUtils.enhanceJs]. */
class WarmupTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) PayCommonUtils.updateEnhanceJs()
    }
}
