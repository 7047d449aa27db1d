/*
 * A suspending step that only asks the config manager to refresh.
 */
package app.flow

class RefreshConfigCoroutine(
    val configManager: ConfigManager
) {

    suspend fun run() {
        configManager.refresh()
    }
}
