package task

import app.callback.ResultCallback
import app.repository.Repository
import app.subscribe.SubscriptionManager
import app.task.TaskRunnable
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler
import fdt.CommandSubscriber
import fdt.ConnectCallback
import fdt.FdtManager
import org.json.JSONObject

/**
 * The FDT "login" call: TaskRunnable kind 1 takes the debugger's ip and mac_address (code 3 for an
 * empty one) and checks its token (TokenSubscriber). Once the token was sent, the debugger's session
 * runs the debug commands the page names (CommandSubscriber); their results reach the page's callback too.
 */
class LoginTask(
    private val bridge: JsBridgeCommandHandler,
    private val params: JSONObject,
    private val callbackId: String?
) : Runnable {
    override fun run() {
        val login = TaskRunnable(bridge, params, callbackId)
        login.run()
        if (FdtManager.debugIp.isEmpty() || FdtManager.fdtTarget.isEmpty()) return
        FdtManager.connectCallback = ConnectCallback { code, message -> bridge.insertCallback(callbackId, null, message, code.toString()) }
        val commands = params.optJSONArray("commands")?.let { list -> (0 until list.length()).mapTo(ArrayList()) { list.optString(it) } }
        // The answer reaches this thread after run() returns: the session starts once the token was sent (code 0).
        FdtManager.loginCallback = ResultCallback(login, 9) {
            FdtManager.secondarySession = SubscriptionManager(FdtManager.globalEventsLazy.value as Repository, 0)
                .also { it.subscribe(CommandSubscriber(commands ?: ArrayList()), FdtManager.fdtTarget) }
        }
    }
}
