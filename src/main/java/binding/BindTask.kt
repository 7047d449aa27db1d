package binding

import app.bridge.FeatureFlags
import app.bridge.MwcEngine
import app.bridge.ScriptType
import app.bridge.ValueUtils
import net.jalvovia.CustomDns

/** Kind 1: binds a worker to the engine, on the engine's thread. */
class BindTask(private val kind: Int, private val engine: MwcEngine, private val worker: ValueUtils, private val dns: CustomDns?) : Runnable {
    override fun run() {
        FeatureFlags.addWorker(worker, worker.codeType == ScriptType.BINARY, dns)
    }
}
