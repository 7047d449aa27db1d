package coroutine.delay

import cb.z_2
import kotlin.coroutines.CoroutineContext

internal class CoroutineContextHolder(@JvmField val coroutineContext: CoroutineContext) {
    @JvmField
    var job: z_2? = null
}
