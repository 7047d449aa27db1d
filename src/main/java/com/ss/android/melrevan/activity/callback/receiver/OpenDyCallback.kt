package com.ss.android.melrevan.activity.callback.receiver

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import melrevan.launcher.CashierLauncher
import java.lang.ref.WeakReference

/**
 * Sent to the pay app with the pay intent: the pay app calls it when its cashier opened, which ends
 * the guide flow (the loading goes, any pending guide show is dropped).
 */
class OpenDyCallback(handler: Handler?) : ResultReceiver(handler) {
    @JvmField
    var launcherRef: WeakReference<CashierLauncher>? = null

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        Handler(Looper.getMainLooper()).post {
            val launcher = launcherRef?.get() ?: return@post
            launcher.payPresenter?.hideLoading()
            launcher.dialogTimer?.handleFlowEnd("dy_start_success", false)
        }
    }
}
