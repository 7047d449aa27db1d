/*
 * Sends a fixed error meaning "returned data is empty" through the bridge.
 */
package com.talvetra.quanquan.mkbridge

fun handleDouyinPay_1_11(bridge: MkPayBridge) {
    bridge.callbackError("返回数据为空")
}
