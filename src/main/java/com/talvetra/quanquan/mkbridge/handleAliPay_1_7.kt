package com.talvetra.quanquan.mkbridge

import org.json.JSONObject

fun handleAliPay_1_7(checkResultInt: Int, bridge: MkPayBridge) {
    // 5 is the success status of the order check
    if (checkResultInt == 5) {
        val json = JSONObject().apply {
            put("message", "支付成功")
        }
        bridge.callbackSuccess(json)
    }else{
        // Any status other than 5 gives the same failure text; the status is dropped.
        bridge.callbackError("支付失败")
    }
}
