package app.media

/** Answer to a media permission prompt: granted pauses the player it was asked for, denied denies every request. */
class PermissionHandler(var conversationData: PlayerControl?) {
    var denied = false
        private set

    fun denyAll() {
        denied = true
    }
}
