/*
 * Reports a fixed empty-order-number error message through callbackError.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportEmptyOrderNo() {
    callbackError("订单号为空")
}
