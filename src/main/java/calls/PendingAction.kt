package calls

/** What a pending call does when it completes, before its waiter is released. */
fun interface PendingAction {
    fun complete()
}
