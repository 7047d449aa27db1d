/*
 * Sends a fixed error meaning "payment info is empty" through the bridge.
 */
package com.talvetra.quanquan.mkbridge

fun handleAliPay_1_4(bridge: MkPayBridge) {
    bridge.callbackError("支付信息为空")
}
