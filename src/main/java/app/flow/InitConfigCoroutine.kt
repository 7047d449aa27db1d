/*
 * Runs an ActionHandler built from this coroutine with code 11 for every listener. It passes an
 * error callback that does nothing.
 */
package app.flow

import app.core.ActionHandler
import app.di.Dependencies

class InitConfigCoroutine(
    val configManager: ConfigManager,
    val forceRefresh: Boolean,
    val retryCount: Int
) {

    suspend fun run() {
        Dependencies.listenerBroadcaster.forEachSafe<Any>(
            ActionHandler(this, 11)::invoke,
            ErrorIgnoreLambda.CALLBACK_THIRD
        )
    }
}
