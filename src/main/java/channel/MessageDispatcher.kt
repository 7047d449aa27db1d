package channel

/** Delivers channel messages (PushTask kind 5 runs it on the dispatcher's thread). */
fun interface MessageDispatcher {
    fun dispatch(message: ChannelMessage?)
}
