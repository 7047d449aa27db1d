/*
 * After three seconds, flushes the owner, then clears its resetting flag.
 */
package app.coroutine

import kotlinx.coroutines.delay

internal class ResetFlagDelayJob(private val owner: PackageRecorder) {

    internal suspend fun run() {
        delay(3000)
        owner.flush()
        owner.isResetting.set(false)
    }
}
