/*
 * Passes the caller's message unchanged to the bridge's error callback.
 */
package com.talvetra.quanquan.mkbridge

fun handleAliPay_1_2(bridge: MkPayBridge, errorMsg: String) {
    bridge.callbackError(errorMsg)
}
