package deferred

import android.app.Application
import app.dalnevia.NetConfig
import app.dalnevia.ValueUtils

/**
 * A start step run through SafeRegister; kind picks the step. 2: the network-metrics SDK takes the
 * application context that its reports and config read, and its config (user id and uploader) that
 * the reports are sent with.
 */
class DeferredInit(private val kind: Int, private val config: Any?, private val application: Application) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                ValueUtils.appContext = application
                ValueUtils.netConfig = config as NetConfig
            }
        }
    }
}
