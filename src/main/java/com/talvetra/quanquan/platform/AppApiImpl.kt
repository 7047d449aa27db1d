package com.talvetra.quanquan.platform

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import android.app.Application
import app.error.ChannelSupport
import app.strings.AppGlobals
import com.talvetra.quanquan.oaid.OaidDataHelper
import com.talvetra.quanquan.sdk_setup.SDKDalneViaSetup
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup
import com.talvetra.quanquan.sdk_setup.SDKHelloAutoTrackerSetup
import com.talvetra.quanquan.sdk_setup.SDKRifleSetup

/**
 * The app's side of APPAPI. The signed-in user is kept in the boot MMKV store (AppGlobals.mmkv) under
 * "_app_current_user_", which the app's start reads to open that user's store. initAPP starts the
 * SDKs; the OAID comes from the OAID manager. No app store is reachable from here, so no purchase is
 * ever confirmed.
 */
class AppApiImpl(private val context: Context) : APPAPI {
    override fun initAPP() {
        val app = context.applicationContext as Application
        SDKMkSetup.init(app)
        SDKMuLogSetup.init(app)
        SDKHelloAutoTrackerSetup.init(app)
        SDKRifleSetup.init(app)
        SDKDalneViaSetup.initNetworkMetrics(app)
    }

    // Android has no App Tracking Transparency prompt: tracking needs no extra grant.
    override fun requestATTrackingPermission(): Boolean = true

    override fun startObservingApplicationLifecycle() {
        Log.d(TAG, "startObservingApplicationLifecycle")
    }

    override fun getChannelId(): String = ChannelSupport.readChannelFromApk(context) ?: ""

    override fun getOAID(): String = OaidDataHelper.getOAID()

    override fun initOAID() {
        OaidDataHelper.initOaidManager(context)
    }

    override fun login(userId: String) {
        AppGlobals.mmkv.encode(KEY_CURRENT_USER, userId)
    }

    override fun logout() {
        AppGlobals.mmkv.removeValueForKey(KEY_CURRENT_USER)
    }

    override fun checkPurchase(productId: String): Boolean = false

    override fun updateNotificationBadge(count: Long) {
        Log.d(TAG, "updateNotificationBadge: $count")
    }

    override fun areNotificationsEnabled(): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

    companion object {
        private const val TAG = "AppApiImpl"
        private const val KEY_CURRENT_USER = "_app_current_user_"
    }
}
