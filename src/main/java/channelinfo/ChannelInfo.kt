package channelinfo

/** The distribution channel read from the APK, with its payload version. */
class ChannelInfo(val channel: String?, val version: Int)
