/*
 * Polls the config manager with argument 3 only while the app is in the foreground. Otherwise it
 * logs and skips.
 */
package app.flow

import app.di.Dependencies
import appstate.AppState

class PollingCoroutine(
    val configManager: ConfigManager
) {

    suspend fun run() {
        if (AppState.isInBackground) {
            Dependencies.logger.info(
                "App is in background, skip polling"
            )
        } else {
            configManager.poll(3)
        }
    }
}
