package com.ss.android.melrevan.core

import android.app.Activity
import payinfo.PayInfo

/** One pay start: the calling activity, the caller's pay params and the order they name. */
internal class PayContext(val activity: Activity?, val params: Map<String, String>, val payInfo: PayInfo) {
    companion object {
        /** Params the start report carries in its own fields, so they stay out of its extra data. */
        val excludedKeys = setOf("partnerid", "appid", "prepayid", "is_auto_mate_x")
    }
}
