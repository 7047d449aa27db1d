package app.js

import app.util2.AppHelper
import fdt.FdtWebSocketClient
import toast.ToastUtil

/** Kind 12: the FDT socket closed with [code]; the heartbeat stops and a listening page is told. */
class JsErrorType(private val client: FdtWebSocketClient, private val code: Int, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 12) return
        AppHelper.subscription?.dispose()
        AppHelper.subscription = null
        if (client.listener != null) ToastUtil.show("ws连接断开:$code")
    }
}
