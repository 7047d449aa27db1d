/*
 * Base source that keeps an ON/OFF state and a set of observers. activate and deactivate switch
 * the state under the instance lock and send the new state's callback to every subscribed
 * observer, and a new subscriber at once receives the current state's callback. Callbacks go
 * through dispatch, which runs them on the main handler or the background executor. INIT carries
 * no callback, so nothing is sent before the first switch.
 */
package app.observable

import app.worker3.TaskRunner as TaskRunnable
import app.worker3.TaskRunner
import java.util.concurrent.ConcurrentHashMap

abstract class ObservableSource : LiveSource {
    private val immediate: Boolean = true

    @Volatile
    internal var state: LifecycleState = LifecycleState.INIT

    private val observers = ConcurrentHashMap<Observer, ObserverState>()

    companion object {
        // Observers that ask for it are called on the main thread, all others on the background executor
        fun dispatch(action: (Any?) -> Any?, value: Observer) {
            if (value is ActiveAware && value.isActive()) {
                ProcessLifecycleState.mainHandler().post(TaskRunnable(action, value))
            } else ProcessLifecycleState.executor.value.execute(TaskRunner(action, value))
        }
    }

    fun activate() {
        synchronized(this) {
            // Repeated activate calls return early, so observers are notified once per change, not
            // once per call.
            if (state == LifecycleState.ON) return
            state = LifecycleState.ON
            notifyObservers()
        }
    }

    fun deactivate() {
        synchronized(this) {
            if (state == LifecycleState.OFF) return
            state = LifecycleState.OFF
            notifyObservers()
        }
    }

    fun notifyObservers() {
        if (immediate) {
            // Reads the state once, so every observer in this pass gets the same callback.
            val action = state.handler ?: return
            for (entry in observers.entries) {
                dispatch(action, entry.key)
            }
        } else {
            for (entry in observers.entries) {
                val action = state.handler ?: continue
                action(entry.key)
            }
        }
    }

    override fun subscribe(value: Observer) {
        synchronized(this) {
            // Duplicates are judged by equals, so two ObserverWrappers around the same observer
            // count as one subscription.
            if (observers[value] != null) return
            observers[value] = ObserverState()
            if (immediate) {
                val action = state.handler ?: return
                dispatch(action, value)
            } else {
                val action = state.handler ?: return
                action(value)
            }
        }
    }

    override fun active(): Boolean {
        // INIT and OFF both count as inactive.
        return state == LifecycleState.ON
    }
}
