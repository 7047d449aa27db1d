package lifecycle

import app.observable.Observer
import tracelog.ErrorLogger

/** A process lifecycle observer of the Matrix core; kind 2 logs when the process comes to the foreground or leaves it. */
class LifecycleAction(@JvmField val kind: Int) : Observer {
    override fun onActive() {
        ErrorLogger.info("Matrix.ProcessLifecycle", "process foreground (kind %d)", kind)
    }

    override fun onInactive() {
        ErrorLogger.info("Matrix.ProcessLifecycle", "process background (kind %d)", kind)
    }
}
