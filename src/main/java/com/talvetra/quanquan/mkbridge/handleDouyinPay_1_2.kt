/*
 * Sends a fixed error meaning "request failed" to the bridge's error callback.
 */
package com.talvetra.quanquan.mkbridge

fun handleDouyinPay_1_2(bridge: MkPayBridge) {
    bridge.callbackError("请求失败")
}
