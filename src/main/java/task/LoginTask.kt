package task

import com.normelix.mk.core.jsbridge.BridgeBase
import app.repository.Repository
import app.subscribe.SubscriptionManager
import fdt.CommandSubscriber
import fdt.ConnectCallback
import fdt.FdtManager
import fdt.LoginCallback
import fdt.TokenSubscriber
import org.json.JSONObject

/**
 * The FDT "login" call: the page names the debugger (ip and mac_address); an empty one is refused
 * with code 3, otherwise the debugger becomes the FDT target. The session then checks the
 * debugger's token (TokenSubscriber) and runs the debug commands the page names (CommandSubscriber);
 * their results reach the page's callback too.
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
        FdtManager.loginCallback = LoginCallback { code, message -> bridge.insertCallback(callbackId, null, message, code.toString()) }
        FdtManager.connectCallback = ConnectCallback { code, message -> bridge.insertCallback(callbackId, null, message, code.toString()) }
        val store = FdtManager.globalEventsLazy.value as Repository
        FdtManager.primarySession = SubscriptionManager(store, 0).also { it.subscribe(TokenSubscriber(0), mac) }
        val commands = params.optJSONArray("commands")?.let { list -> (0 until list.length()).mapTo(ArrayList()) { list.optString(it) } }
        FdtManager.secondarySession = SubscriptionManager(store, 1).also { it.subscribe(CommandSubscriber(commands ?: ArrayList()), mac) }
        bridge.insertCallback(callbackId, null, "ok", "0")
    }
}
