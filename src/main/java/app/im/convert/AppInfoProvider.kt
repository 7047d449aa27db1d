package app.im.convert

import coreconfig.ChannelMessageHandler

/** The MK container's global app info that the host sets up: its app id and its user-agent settings. */
class AppInfoProvider {
    @JvmField var appId: String? = null
    @JvmField var uaHandler: ChannelMessageHandler? = null
}
