package com.ss.android.melrevan.core

import android.app.Activity
import payinfo.PayInfo

/** One pay start: the calling activity, the merchant's parameters and the order ids read from them. */
class PayContext(val activity: Activity?, val params: Map<String, String>, val payInfo: PayInfo) {
    companion object {
        /** Parameters that go to the cashier by name and are not repeated in the extra data. */
        @JvmField
        val excludedKeys = setOf("partnerid", "appid", "prepayid", "orderid", "trade_no", "out_order_no", "sign", "timestamp", "noncestr", "package")
    }
}
