/*
 * Reports a fixed empty-response-data error message through callbackError.
 */
package com.talvetra.quanquan.mkbridge

fun MkPayBridge.reportEmptyResponse() {
    callbackError("返回数据为空")
}
