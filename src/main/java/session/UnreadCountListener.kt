package session

/** Told when the unread count of a session has been cleared. */
fun interface UnreadCountListener {
    suspend fun onUnreadCountCleared(cleared: Boolean)
}
