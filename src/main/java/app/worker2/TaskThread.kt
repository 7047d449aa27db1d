/*
 * Thread that runs either a plain task or the read loop of a PushConnection, depending on which
 * constructor built it. For a connection, any exception except an IOException from an already
 * closed loop reports a server failure and queues a ShutdownConnectionTask with code 9 on the
 * connection's task queue.
 */
package app.worker2

import ad.bridge.PushConnection
import ad.bridge.ServerType
import ad.bridge.ShutdownConnectionTask
import java.io.IOException

class TaskThread : Thread {
    private val kind: Int
    private val target: Any

    constructor(task: () -> Unit) : super() {
        kind = 0
        target = task
    }

    constructor(connection: PushConnection, name: String) : super(name) {
        kind = 1
        target = connection
    }

    override fun run() {
        if (kind == 0) {
            val task = target as () -> Unit
            task()
        } else {
            val connection = target as PushConnection
            try {
                val loop = connection.loop
                try {
                    loop.read()
                } catch (e: IOException) {
                    // A read failure after the loop was closed is expected
                    if (!loop.isClosed) {
                        throw e
                    }
                }
            } catch (e: Exception) {
                ServerType.reportServerFailure()
                val task = ShutdownConnectionTask(connection, 9, e)
                connection.taskQueue.enqueue(task)
            }
        }
    }
}
