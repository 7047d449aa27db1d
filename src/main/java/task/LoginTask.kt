package task

import com.normelix.mk.core.jsbridge.BridgeBase
import fdt.CommandSubscriber
import fdt.FdtManager
import org.json.JSONObject

/**
 * The FDT "login" call: the page names the debugger (ip and mac_address); an empty one is refused
 * with code 3, otherwise the web socket to that debugger is opened.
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
        CommandSubscriber(arrayListOf("ws")).onNext(mac)
        bridge.insertCallback(callbackId, null, "ok", "0")
    }
}
