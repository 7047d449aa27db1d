package app.bridge

import com.quickjs.JSValue
import java.util.concurrent.ConcurrentHashMap
import net.jalvovia.CustomDns

/** The workers bound to the MWC engine, by id. */
object FeatureFlags {
    @JvmField
    val workers = ConcurrentHashMap<String, ValueUtils>()

    /** Keeps the worker and, for script source, runs it in the engine; compiled code is kept only. */
    @JvmStatic
    fun addWorker(worker: ValueUtils, binary: Boolean, dns: CustomDns?) {
        workers[worker.id] = worker
        if (!binary) {
            (MwcEngine.getInstance() as MwcEngine).let { (it.target as MwcRuntime).engine.evaluate(JSValue.TYPE.UNKNOWN, worker.code, worker.id + ".js") }
        }
    }
}
