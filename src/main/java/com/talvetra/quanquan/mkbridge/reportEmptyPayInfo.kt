/*
 * Reports a fixed empty-payment-info error message through callbackError.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportEmptyPayInfo() {
    callbackError("支付信息为空")
}
