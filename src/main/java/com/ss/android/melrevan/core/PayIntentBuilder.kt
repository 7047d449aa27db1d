package com.ss.android.melrevan.core

import android.app.Activity

/**
 * The parameters the cashier page gets for one pay: the merchant's parameters, plus "sandbox" when
 * the pay runs in the sandbox. [useBdPay] is set when the merchant asks for the outer pay route
 * (its "pay_source" is "outer_bdpay").
 */
class PayIntentBuilder(val activity: Activity?, extraParams: Map<String, String>, sandboxMode: Boolean) {
    val params: Map<String, String> = LinkedHashMap(extraParams).apply { if (sandboxMode) put("sandbox", "1") }
    val useBdPay: Boolean = extraParams["pay_source"] == "outer_bdpay"

    companion object {
        /** The merchant parameters passed on by name on the outer pay route; null passes all. */
        @JvmField
        var allowedKeys: Set<String>? = null
    }
}
