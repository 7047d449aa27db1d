package app.flow

import app.core.ActionHandler
import app.di.Dependencies

class InitConfigCoroutine(
    val configManager: ConfigManager,
    val forceRefresh: Boolean,
    val retryCount: Int
) {

    suspend fun run() {
        // Runs ActionHandler 11 for each listener; errors go to CALLBACK_THIRD, which ignores
        // them.
        Dependencies.listenerBroadcaster.forEachSafe(
            ActionHandler(this, 11),
            ErrorIgnoreLambda.CALLBACK_THIRD
        )
    }
}
