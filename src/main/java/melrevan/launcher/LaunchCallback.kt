/*
 * Handles the outcome of starting a route activity. On the first failure (mode 0) it retries with
 * an explicit Intent aimed at the app chosen by resolveAppStatus, and it wires a mode 1 callback
 * for that retry. On a second failure it either finishes with an error or calls retryPay. Success
 * in any mode is delegated to onStartActivitySuccess with the stored type.
 */
package melrevan.launcher

import android.content.ComponentName
import android.content.Intent
import app.core.ActionHandler
import app.pay.PayTask2
import app.payevent.PayEventLogger
import app.util.PayCommonUtils
import app.elnedor.OcrPreviewListener
import com.ss.android.melrevan.R
import com.ss.android.melrevan.base.ResultForwarder
import com.ss.android.melrevan.route.RouteCallback

class LaunchCallback(
    val owner: CashierLauncher,
    val type: Int,
    val mode: Int
) : RouteCallback {

    override fun onFailure(failMsg: String) {
        when (mode) {
            0 -> {
                owner.hasStartedRoute = true
                val channel = owner.resolveAppStatus()
                val fillIntent = IntentCallback(owner, 2)
                // Channel 2 is the lite app, 3 the live app, anything else the main app
                val packageName = when (channel) {
                    2 -> "com.ss.android.ugc.aweme.lite"
                    3 -> "com.ss.android.ugc.live"
                    else -> "com.ss.android.ugc.aweme"
                }
                val intent = Intent()
                intent.setComponent(ComponentName(packageName, "com.ss.android.ugc.aweme.cjpay.MelreVanRooterActivity"))
                // IntentCallback mode 2 copies the pay extras into the explicit Intent before it
                // is started.
                fillIntent.invoke(intent)
                val activity = owner.activity
                // Mode 1 makes a failure of this retry take the second-failure branch below.
                val retryCallback = LaunchCallback(owner, type, 1)
                PayCommonUtils.startActivityForResultSafely(
                    activity,
                    intent,
                    2000,
                    PayTask2(retryCallback, 5),
                    ActionHandler(retryCallback, 4),
                    ResultForwarder(retryCallback))
                val intentType = 4
                val metrics = OcrPreviewListener.instance
                // The intent type is recorded only when a metrics instance exists.
                if (metrics != null) {
                    (metrics.stateData as MutableMap<String, Any>).put("intent_type", intentType)
                }
                PayEventLogger.reportException("start_activity_exception_first_launch: " + failMsg)
                return
            }
            else -> {
                PayEventLogger.reportException("start_activity_exception_second_launch: " + failMsg)
                val info = owner.payState.getCashierInfo()
                if (info != null) {
                    val config = info.config()
                    // Finishing with code "2" happens only when a config exists with retries
                    // disabled; a missing info or config falls through to retryPay.
                    if (config != null && !config.retryEnabled) {
                        val code = 2.toString()
                        val message = owner.activity.getString(R.string.melrevan_system_error)
                        owner.finishWithResult(code, message, "")
                        return
                    }
                }
                owner.retryPay()
                return
            }
        }
    }

    override fun onSuccess() {
        CashierLauncher.onStartActivitySuccess(this.owner, this.type)
    }
}
