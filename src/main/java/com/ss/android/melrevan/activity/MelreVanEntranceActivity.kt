package com.ss.android.melrevan.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.guide.GuideController
import app.guide.GuideOverlayManager
import app.push.ActivityBinding
import app.util.UpdateSyncConfig
import melrevan.launcher.AppChooser
import melrevan.launcher.CashierLauncher
import melrevan.launcher.ConfigCallback
import melrevan.launcher.PayAction
import melrevan.launcher.PayInfoData
import org.json.JSONObject
import presenter.LoadingPresenter
import verify.LeakProcessor
import java.lang.ref.WeakReference

/**
 * Entrance of the Douyin pay cashier: the activity that hosts a payment. It picks the pay app from
 * the intent's "payInfo" and starts it, or, with none installed, the H5 cashier; results come back
 * through [CashierLauncher.handlePayResult].
 */
open class MelreVanEntranceActivity : Activity() {
    var launcher: CashierLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payInfo = intent.getStringExtra("payInfo")
        val json = runCatching { JSONObject(payInfo ?: "") }.getOrNull()
        val bean = ActivityBinding().apply {
            merchantId = json?.optString("partnerid")
            appId = json?.optString("appid")
            configKey = merchantId
            configSubKey = appId
            payScene = json?.optString("pay_scene") ?: ""
        }
        val chooser = AppChooser().apply { context = this@MelreVanEntranceActivity; payInfoData = PayInfoData(payInfo, json, bean) }
        val cashier = CashierLauncher(this, chooser)
        launcher = cashier
        cashier.payPresenter = LoadingPresenter(this)
        cashier.activityRefHolder = LeakProcessor(WeakReference(this), WeakReference(chooser))
        cashier.routeTimer = UpdateSyncConfig()
        cashier.dialogTimer = GuideController(this, cashier.routeTimer!!, GuideOverlayManager(this), PayAction(cashier, 2), PayAction(cashier, 3), PayAction(cashier, 4))
        chooser.resolveChannel()
        if (chooser.channel == 4) {
            cashier.refreshPayInfoAndRun("", PayAction(cashier, 0), ConfigCallback(cashier, 0))
        } else {
            cashier.startRouteActivity(1, chooser.channel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        launcher?.handlePayResult(data)
    }
}
