package app.verify.bridge

import android.content.Context

/** The verify bridge's version that its logs carry, and the context it runs in (set when it starts). */
object ChannelMessageHandler {
    @JvmField var channelVersion: String = "1"
    @JvmField var context: Context? = null
}
