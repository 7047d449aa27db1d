package app.guide

import android.app.ActivityManager
import android.content.Context
import app.context.AppContextHolder
import app.util.UpdateSyncConfig

/**
 * The guard job that follows a shown guide (kind 0): it reads which activity is on top now and
 * re-runs the scene rule on it. While the rule holds it checks again after 200 ms; once it fails the
 * flow ends through [onGone].
 */
class ConversationDataA(
    private val scheduler: UpdateSyncConfig,
    private val check: (PayResult) -> Boolean,
    private val onGone: () -> Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val manager = AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val top = manager?.appTasks?.firstOrNull()?.taskInfo?.topActivity
        if (check(PayResult(true, top))) {
            scheduler.guardJob = scheduler.schedule(1, 200L, this)
        } else {
            scheduler.guardJob = null
            onGone()
        }
    }
}
