package channel

/** A message for a channel: its name and data. */
class ChannelMessage(@JvmField val name: String?, @JvmField val data: Any?)
