package taskqueue

import java.util.concurrent.LinkedBlockingQueue

/** Tasks waiting for the executor; PushTask's default kind hands them over one by one. */
class TaskQueue {
    @JvmField
    val queue = LinkedBlockingQueue<Runnable>()
}
