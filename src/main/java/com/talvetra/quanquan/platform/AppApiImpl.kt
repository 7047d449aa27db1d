package com.talvetra.quanquan.platform

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.error.ChannelSupport

/**
 * The app's side of APPAPI. The signed-in user is kept in the "app_boot" preferences under
 * "_app_current_user_". No app store is reachable from here, so no purchase is ever confirmed.
 */
class AppApiImpl(private val context: Context) : APPAPI {
    private val prefs get() = context.getSharedPreferences("app_boot", Context.MODE_PRIVATE)

    override fun initAPP() {
        Log.d(TAG, "initAPP")
    }

    // Android has no App Tracking Transparency prompt: tracking needs no extra grant.
    override fun requestATTrackingPermission(): Boolean = true

    override fun startObservingApplicationLifecycle() {
        Log.d(TAG, "startObservingApplicationLifecycle")
    }

    override fun getChannelId(): String = ChannelSupport.readChannelFromApk(context) ?: ""

    override fun getOAID(): String = prefs.getString(KEY_OAID, "") ?: ""

    override fun initOAID() {
        Log.d(TAG, "initOAID: no OAID provider on this device")
    }

    override fun login(userId: String) {
        prefs.edit().putString(KEY_CURRENT_USER, userId).apply()
    }

    override fun logout() {
        prefs.edit().remove(KEY_CURRENT_USER).apply()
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
        private const val KEY_OAID = "oaid"
    }
}
