package com.ss.android.melrevan.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import com.ss.android.melrevan.activity.MelreVanH5Activity
import com.ss.android.melrevan.activity.MelreVanH5Activity.Companion.finishWithClose

/** The "MelreVanJsBridge" object of the H5 pay page: the page closes itself through [close]. */
class JsBridge(private val activity: Activity, private val page: MelreVanH5Activity) {
    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { page.finishWithClose() }
    }
}
