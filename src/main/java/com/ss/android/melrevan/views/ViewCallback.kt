package com.ss.android.melrevan.views

import android.app.ActivityManager
import android.content.Context
import app.context.AppContextHolder
import app.guide.PayResult
import cashier.CashierInfo
import cashier.CjConfigStore
import cashier.ConfigResult
import melrevan.launcher.AppChooser
import melrevan.launcher.CashierLauncher
import melrevan.launcher.ConfigSource
import prefs.BoundItem

/**
 * The cashier launcher's callbacks, by kind. 5: 200 ms after a launch, hands the activity now on
 * top to the result callback. 2: stores a fetched cashier config on the pay state and tells the
 * handler whether one came. Built with a launcher: once the config query is done, opens the H5 page
 * with the config's H5 cashier.
 */
class ViewCallback private constructor(
    private val kind: Int,
    private val target: Any?,
    private val callback: Function1<Nothing, Any?>?,
    private val openH5: ((ConfigSource, ConfigResult?) -> Unit)?
) : Runnable, (Any?) -> Any? {
    constructor(kind: Int, target: Any?, callback: Function1<Nothing, Any?>) : this(kind, target, callback, null)
    constructor(launcher: CashierLauncher, openH5: (ConfigSource, ConfigResult?) -> Unit) : this(-1, launcher, null, openH5)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (kind != 5) return
        val manager = AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val top = manager?.appTasks?.firstOrNull()?.taskInfo?.topActivity
        (callback as (PayResult) -> Any?).invoke(PayResult(true, top))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        if (kind == 2) {
            val payState = target as AppChooser
            val info = p1 as CashierInfo?
            val bean = payState.payInfoData.payInfoBean!!
            if (info != null) {
                CjConfigStore.save(bean.configKey as String?, bean.configSubKey as String?, info)
                payState.cashierInfo = info
                CjConfigStore.prefs.edit()
                    .putLong(BoundItem.joinKey(bean.appId, bean.merchantId, "last_update_time"), System.currentTimeMillis()).apply()
            }
            return (callback as ((Any?) -> Any?)?)?.invoke(info != null)
        }
        val launcher = target as CashierLauncher
        openH5!!(ConfigSource.UNKNOWN, launcher.payState.getCashierInfo()?.h5Config)
        return Unit
    }
}
