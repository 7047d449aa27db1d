/*
 * Runs one of two jobs on a worker thread: the download-check-install sequence for a resource, or
 * dispatching a JS bridge command. Which job runs depends on which constructor set type, and the
 * meaning of the five value slots changes with it.
 */
package app.resource

import app.task.DispatchRunnable
import app.dialog2.AspectUtils
import com.normelix.mk.core.jsbridge.BridgeBase
import com.normelix.mk.core.jsbridge.JsBridge
import com.normelix.mk.core.jsbridge.JsBridgeResponder
import android.util.Log
import org.json.JSONObject
import java.io.File

class ResourceTask : Runnable {
    @JvmField val type: Int
    @JvmField val value1: Any?
    @JvmField val value2: Any?
    @JvmField val value3: Any?
    @JvmField val value4: Any?
    @JvmField val value5: Any?

    constructor(responder: JsBridgeResponder, bridge: BridgeBase, category: String, action: String, params: JSONObject) {
        // In bridge mode, value2 holds the category and value4 the action, both passed to
        // runCommand.
        type = 1
        value1 = responder
        value3 = bridge
        value2 = category
        value4 = action
        value5 = params
    }

    /**
     * In install mode, value2 is the downloaded file path, value3 the report, value4 the bid and
     * value5 the adapter that sends the callback.
     */
    constructor(a1: CallbackAdapter, file: String, a2: ReportType, bid: String, c1: CallbackAdapter) {
        type = 0
        value1 = a1
        value2 = file
        value3 = a2
        value4 = bid
        value5 = c1
    }

    override fun run() {
        when (type) {
            0 -> {
                val a1 = value1 as CallbackAdapter
                val file = File(value2 as String)
                val a2 = value3 as ReportType
                val bid = value4 as String
                val c1 = value5 as CallbackAdapter
                try {
                    // The md5 check runs first, so installResource only ever sees a file whose
                    // hash matches.
                    CallbackAdapter.verifyFileMd5(a1, file, a2)
                    CallbackAdapter.installResource(a1, bid, a2, file, c1)
                } catch (d1: MetadataReader) {
                    c1.sendCallbackResult(1, bid, d1)
                    return
                } catch (e: Exception) {
                    c1.sendCallbackResult(0, bid, e)
                    return
                }
                val s_ = c1.target0 as DispatchRunnable
                // Success sends status 0 to the same callback id that sendCallbackResult uses for
                // failures.
                val result = AspectUtils.buildJson(arrayOf("status"), arrayOf<Any>(0)).toString()
                val cb = s_.callbackId as String
                (s_.bridge as JsBridge).insertCallback(cb, result)
            }
            else -> {
                val params = value5 as JSONObject
                try {
                    // A false return means no handler took the command, so the responder is given
                    // the params. Exceptions are only logged, and the caller gets no reply.
                    if (!(value3 as BridgeBase).runCommand(value2 as String, value4 as String, params)) {
                        (value1 as JsBridgeResponder).onUnhandled(params)
                    }
                } catch (e: Exception) {
                    Log.e("JsBridgeProcessor", "", e)
                }
            }
        }
    }
}
