/*
 * Reports a fixed payment-result verification failure message through callbackError.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportVerifyFailed() {
    callbackError("校验支付结果失败")
}
