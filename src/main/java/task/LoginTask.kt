package task

import com.normelix.mk.core.jsbridge.BridgeBase
import fdt.FdtManager
import org.json.JSONObject

/**
 * The FDT "login" call: the page names the debugger (ip and mac_address); an empty one is refused
 * with code 3, otherwise the debugger becomes the FDT target.
 */
class LoginTask(
    private val bridge: BridgeBase,
    private val params: JSONObject,
    private val callbackId: String?
) : Runnable {
    override fun run() {
        val ip = params.optString("ip", "")
        val mac = params.optString("mac_address", "")
        if (ip.isEmpty() || mac.isEmpty()) {
            bridge.insertCallback(callbackId, null, "参数错误", "3")
            return
        }
        FdtManager.debugIp = ip
        FdtManager.fdtTarget = mac
        bridge.insertCallback(callbackId, null, "ok", "0")
    }
}
