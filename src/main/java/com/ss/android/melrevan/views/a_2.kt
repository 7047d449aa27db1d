package com.ss.android.melrevan.views

import android.app.Activity
import android.app.AlertDialog

/** The cashier's permission dialog: [message] with a deny and an allow button; [onResult] gets true for allow. */
class a_2(activity: Activity, onResult: (Boolean) -> Unit, message: String, deny: String, allow: String) : AlertDialog(activity) {
    init {
        setMessage(message)
        setButton(BUTTON_NEGATIVE, deny) { _, _ -> onResult(false) }
        setButton(BUTTON_POSITIVE, allow) { _, _ -> onResult(true) }
    }
}
