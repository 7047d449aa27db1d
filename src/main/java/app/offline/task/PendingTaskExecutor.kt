/*
 * Hands each pending task to NetworkUtils.runTask in list order; both branches of the type check
 * make the same call, so every task code is handled alike.
 */
package app.offline.task

import app.network.NetworkUtils
import app.pending.PendingTask

/**
 * Runs every task of [pendingList] in order.
 */
class PendingTaskExecutor(
    val pendingList: ArrayList<PendingTask>
) {
    fun execute() {
        for (task in pendingList) {
            when (task.taskTypeCode) {
                0 -> {
                    NetworkUtils.runTask(task)
                }
                else -> {
                    NetworkUtils.runTask(task)
                }
            }
        }
    }
}
