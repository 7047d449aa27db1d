/*
 * Reports a payment failure; an empty errorMsg becomes a fixed message that includes resultCode.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportPayFailed(errorMsg: String, resultCode: String) {
    callbackError(
        if (errorMsg.isNotEmpty()) errorMsg else "支付失败($resultCode)"
    )
}
