/*
 * Suspends until the owner's pending job finishes; returns at once if none.
 */
package app.coroutine

internal class AwaitPendingJob(private val owner: PackageRecorder){

    internal suspend fun run() {
        owner.pendingJob?.await()
    }
}
