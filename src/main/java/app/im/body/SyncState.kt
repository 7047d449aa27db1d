package app.im.body

/** State of a history sync. Sent over the Pigeon channels as [code]. */
enum class SyncState(val code: Int) {
    IDLE(0),
    SYNCING(1),
    FINISHED(2),
    FAILED(3);
}
