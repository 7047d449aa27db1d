/*
 * Passes the given message unchanged to callbackError, even when it is empty.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportErrorMsg(errorMsg: String) {
    callbackError(errorMsg)
}
