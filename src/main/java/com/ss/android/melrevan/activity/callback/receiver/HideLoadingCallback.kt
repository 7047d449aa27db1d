package com.ss.android.melrevan.activity.callback.receiver

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import melrevan.launcher.CashierLauncher
import java.lang.ref.WeakReference

/** Sent to the pay app with the pay intent: the pay app calls it once its page shows, and the loading goes. */
class HideLoadingCallback(handler: Handler?) : ResultReceiver(handler) {
    @JvmField
    var launcherRef: WeakReference<CashierLauncher>? = null

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        Handler(Looper.getMainLooper()).post { launcherRef?.get()?.payPresenter?.hideLoading() }
    }
}
