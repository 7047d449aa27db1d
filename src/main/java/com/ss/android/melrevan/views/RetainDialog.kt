package com.ss.android.melrevan.views

import android.app.AlertDialog
import android.content.Context
import callback.ActivityCallback

/** Asks the user whether to give up paying: [cancel] runs [callback], [keepOn] stays on the page. */
class RetainDialog(
    private val context: Context,
    private val callback: ActivityCallback,
    private val title: String,
    private val cancel: String,
    private val keepOn: String
) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setNegativeButton(cancel) { _, _ -> callback.handleAction() }
            .setPositiveButton(keepOn, null)
            .show()
    }
}
