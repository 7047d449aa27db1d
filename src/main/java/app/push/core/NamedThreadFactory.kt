/*
 * Creates max-priority threads named "MMIsolated #n", with n drawn from a counter shared by every
 * factory instance, so names stay distinct across instances.
 */
package app.push.core

import app.thread.NamedThread
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {

    companion object {
        val numbers = AtomicInteger(1)
    }

    override fun newThread(runnable: Runnable): Thread {
        val threadName = "MMIsolated #" + numbers.getAndIncrement()
        val thread = NamedThread(runnable, threadName, 2)
        thread.priority = Thread.MAX_PRIORITY
        return thread
    }

}
