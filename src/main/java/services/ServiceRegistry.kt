package services

import app.web.WhiteListConfig
import coreconfig.InterceptConfig
import globalevent.GlobalEventAdapter
import jalvalor.JalvaLorViewClient

/** The host's web services handed to the MK core: global events, URL interception and the safety white list. */
class ServiceRegistry(@JvmField val kind: Int, @JvmField val debug: Boolean) {
    var globalEventAdapter: GlobalEventAdapter? = null
    var interceptConfig: InterceptConfig? = null
    var safetyConfig: WhiteListConfig? = null
    var pureWebUrlInterceptConfig: JalvaLorViewClient? = null
}
