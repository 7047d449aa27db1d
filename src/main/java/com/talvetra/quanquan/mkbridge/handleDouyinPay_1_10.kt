/*
 * Passes the given message unchanged to the bridge's error callback.
 */
package com.talvetra.quanquan.mkbridge

fun handleDouyinPay_1_10(bridge: MkPayBridge, msg: String) {
    bridge.callbackError(msg)
}
