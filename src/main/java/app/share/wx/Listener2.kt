package app.share.wx

import com.tencent.mm.opensdk.openapi.IWXAPI

/** Holds the WeChat API handle once the app has registered with WeChat. */
object Listener2 {
    @JvmStatic
    var api: IWXAPI? = null
}
