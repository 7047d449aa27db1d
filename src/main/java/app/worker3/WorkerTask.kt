package app.worker3

import android.content.Context
import app.util.PayCommonUtils
import com.normelix.mk.core.jsbridge.BridgeBase
import fdt.FdtManager

/**
 * Background work picked by kind. 1: subscribes the stat service [arg] (a service name) with the
 * context [extra]. 5: answers the FDT DNS check to the bridge [target] under the callback id [arg]:
 * "1" when the debug DNS is open, else "0".
 */
class WorkerTask(
    private val target: Any?,
    private val arg: String?,
    private val kind: Int,
    private val flag: Boolean
) : Runnable {
    private var extra: Any? = null

    constructor(kind: Int, serviceName: String?, context: Context?) : this(null, serviceName, kind, false) {
        extra = context
    }

    override fun run() {
        when (kind) {
            1 -> PayCommonUtils.trySubscribe(extra as Context?, arg)
            5 -> (target as BridgeBase).insertCallback(arg, if (FdtManager.debugDnsOpen) "1" else "0", "ok", "0")
        }
    }
}
