package runtime

import app.bridge.ReportType
import app.bridge.ScriptBridge
import app.bridge.ValueUtils
import events.ResultCallback
import net.jalvovia.CustomDns
import org.json.JSONObject

/** The bridge handed out while the MWC engine is not started: binds nothing, runs nothing. */
class NoOpScriptBridge : ScriptBridge {
    override fun bind(worker: ValueUtils, customDns: CustomDns): ScriptBridge = this
    override fun sendEvent(reportType: ReportType, workerId: String, data: JSONObject, callback: ResultCallback) {}
    override fun lookup(key: String): Any? = null
    override fun callFunction(name: String, arg: String?): Any? = null
}
