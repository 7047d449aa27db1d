package coreconfig

import useragent.UaParam

/** The host's user agent settings for the MK web view. */
interface ChannelMessageHandler {
    fun customUAParam(): UaParam

    /** The user agent to use instead of the web view's own. */
    fun replaceUa(): String
}
