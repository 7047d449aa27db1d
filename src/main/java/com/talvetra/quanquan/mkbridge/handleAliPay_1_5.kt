/*
 * Passes the given error message unchanged to the bridge's error callback.
 */
package com.talvetra.quanquan.mkbridge

fun handleAliPay_1_5(bridge: MkPayBridge, errorMsg: String) {
    bridge.callbackError(errorMsg)
}
