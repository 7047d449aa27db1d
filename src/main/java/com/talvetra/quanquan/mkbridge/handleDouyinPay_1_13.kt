/*
 * Reports an exception's message, prefixed, as the bridge error; a null message prints "null".
 */
package com.talvetra.quanquan.mkbridge

fun handleDouyinPay_1_13(bridge: MkPayBridge, e: Exception) {
    bridge.callbackError("支付异常: ${e.message}")
}
