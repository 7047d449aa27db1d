package app.im.body

/** One page of a message query: the anchor to go on from, the messages, and whether more follow. */
data class ExtraFlagsRecord(val anchor: String, val messageList: List<MessageData?>?, val hasNext: Boolean)
