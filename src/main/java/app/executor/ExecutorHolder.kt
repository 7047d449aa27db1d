package app.executor

import java.util.concurrent.Executor

/** The executor that runs a callback on the calling thread. */
object ExecutorHolder {
    @JvmField val executor: Executor = Executor { it.run() }
}
