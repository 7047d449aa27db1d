/*
 * Runs a PollingCoroutine again and again inside a coroutine scope, after an optional first wait.
 */
package coroutine.delay

import app.flow.PollingCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class DelayedInvokeCoroutine(
    private val initialDelayMillis: Long,
    private val action: PollingCoroutine,
    private val repeatDelayMillis: Long
) {
    suspend fun CoroutineScope.invokeDelayed() {
        // A zero or negative initial delay starts the first run at once.
        if (initialDelayMillis > 0L) {
            delay(initialDelayMillis)
        }
        while (true) {
            // Stops once the scope's Job is inactive; delay also throws on cancellation, so either
            // one ends the loop.
            val job = coroutineContext[Job]
            if (job?.isActive == false) {
                break
            }
            action.run()
            delay(repeatDelayMillis)
        }
    }
}
