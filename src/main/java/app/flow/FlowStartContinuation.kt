/*
 * Runs the owner's action if one is set; null means nothing ran.
 */
package app.flow

suspend fun startFlow(owner: ConfigManager): Unit? {
    val action =
        owner.action ?: return null
    action.execute()
    return Unit
}
