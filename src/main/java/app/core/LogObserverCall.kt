/*
 * Carries one log record (module, level, message, params, code, error) and delivers it to a single
 * observer when invoked. The type chooses which interface the observer is cast to and which of its
 * methods receives the record. The fields are passed in the same order for every type.
 */
package app.core

import app.composite.CompositeObserver
import app.listener.ObserverListener
import app.log.LogLevel
import app.log.LogModuleType
import network.RequestListener
import app.writer.LogWriterListener

class LogObserverCall(
    @JvmField val moduleType: LogModuleType,
    @JvmField val level: LogLevel,
    @JvmField val message: String,
    @JvmField val params: Map<*, *>?,
    @JvmField val code: Int,
    @JvmField val error: Throwable?,
    @JvmField val type: Int
) : Function1<Any?, kotlin.Unit> {

    override fun invoke(o: Any?) {
        // Type mapping: 0 goes to RequestListener.onRequestError, 1 to LogWriterListener.onLog, 2
        // to CompositeObserver.onLogError, 3 to CompositeObserver.onLog and 4 to
        // CompositeObserver.onRequestError. Any other type goes to ObserverListener.onLogError. An
        // observer of the wrong type throws ClassCastException.
        if (this.type != 4) {
            when (this.type) {
                0 -> {
                    val listener = o as RequestListener
                    listener.onRequestError(this.code, this.message, this.error, this.params, this.level, this.moduleType)
                }
                1 -> {
                    val writer = o as LogWriterListener
                    writer.onLog(this.code, this.message, this.error, this.params, this.level, this.moduleType)
                }
                2 -> {
                    val observer = o as CompositeObserver
                    observer.onLogError(this.code, this.message, this.error, this.params, this.level, this.moduleType)
                }
                3 -> {
                    val observer = o as CompositeObserver
                    observer.onLog(this.code, this.message, this.error, this.params, this.level, this.moduleType)
                }
                else -> {
                    val observer = o as ObserverListener
                    observer.onLogError(this.code, this.message, this.error, this.params, this.level, this.moduleType)
                }
            }
        } else {
            val observer = o as CompositeObserver
            observer.onRequestError(this.code, this.message, this.error, this.params, this.level, this.moduleType)
        }
    }
}
