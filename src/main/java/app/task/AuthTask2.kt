package app.task

import app.util2.AppHelper
import com.normelix.mk.core.jsbridge.BridgeBase
import com.normelix.mk.fdt.SocketProtocol
import org.json.JSONObject

/** Kind 1: the FDT "authDevice" call; the page's auth params go to the debugger over the socket, and the page is told it was sent. */
class AuthTask2(
    private val kind: Int,
    private val bridge: BridgeBase,
    private val params: JSONObject,
    private val callbackId: String?
) : Runnable {
    /** Where a line about the auth call is reported (TaskRunner 16). */
    @JvmField var reporter: Any? = null

    override fun run() {
        if (kind != 1) return
        val protocol = SocketProtocol()
        protocol.type = "authDevice"
        protocol.data = params.toString()
        AppHelper.sendProtocol(protocol)
        bridge.insertCallback(callbackId, null, "ok", "0")
    }
}
