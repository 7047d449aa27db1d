package com.ss.android.melrevan.activity

import android.app.Activity
import android.view.View

/** The H5 cashier's back button: acts as the system back. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
