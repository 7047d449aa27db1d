/*
 * Pairs a coroutine context with an optional Job that callers set.
 */
package coroutine.delay

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class CoroutineContextHolder(@JvmField val coroutineContext: CoroutineContext) {
    @JvmField
    var job: Job? = null
}
