/*
 * Sends a fixed error meaning "page closed" to the bridge's error callback.
 */
package com.talvetra.quanquan.mkbridge

fun handleAliPay_1_1(bridge: MkPayBridge) {
    bridge.callbackError("页面已关闭")
}
