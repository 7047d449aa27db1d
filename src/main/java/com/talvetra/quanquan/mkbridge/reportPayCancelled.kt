/*
 * Reports a cancellation, using a fixed user-cancelled message when errorMsg is empty.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportPayCancelled(errorMsg: String) {
    callbackError(
        if (errorMsg.isNotEmpty()) errorMsg else "用户取消支付"
    )
}
