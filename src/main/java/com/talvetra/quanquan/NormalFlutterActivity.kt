/*
 * Hosts a Flutter page in a Fusion container activity and connects native platform APIs to its
 * binary messenger. configureFlutterChannel stores the messenger and registers the app API, the
 * security API, the shared HTTP bridge and two payment channels. releaseFlutterChannel undoes
 * those registrations on the stored messenger and then clears it. On Android 13 and later,
 * onCreate registers a predictive back callback that forwards to onBackPressed, and onDestroy
 * removes it before the superclass teardown runs.
 */
package com.talvetra.quanquan

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import report.ReportType
import com.gtbluesky.fusion.container.FusionFragmentActivity
import com.talvetra.quanquan.net.FlutterHttpClient
import com.talvetra.quanquan.platform.APPAPI
import com.talvetra.quanquan.platform.APPFlutterApi
import com.talvetra.quanquan.platform.AlipayPlatformChannel
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.platform.DouyinPayPlatformChannel
import com.talvetra.quanquan.platform.SDKMMSecurityAPI
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl
import io.flutter.plugin.common.BinaryMessenger

class NormalFlutterActivity: FusionFragmentActivity(),ReportType {

    /**
     * Kept so releaseFlutterChannel can undo the registrations on the same messenger; it is null
     * before configuration and after release.
     */
    private var binaryMessenger:BinaryMessenger? = null
    /**
     * Held as Any so that only the API 33 registrar touches the OnBackInvokedCallback type; it
     * stays null below API 33 and after onDestroy.
     */
    private var backInvokedCallback: Any? = null

    override fun configureFlutterChannel(binaryMessenger: BinaryMessenger) {
        Log.d("$this", "configureFlutterChannel")
        this.binaryMessenger = binaryMessenger
        APPAPI.setUp(binaryMessenger, AppApiImpl(applicationContext))
        SDKMMSecurityAPI.setUp(binaryMessenger, SDKMMSecurityAPIImpl(applicationContext))
        // Overwrites any bridge set earlier; releaseFlutterChannel resets it to null.
        FlutterHttpClient.httpBridge = APPFlutterApi(binaryMessenger)
        AlipayPlatformChannel.register(binaryMessenger, this)
        DouyinPayPlatformChannel.register(binaryMessenger,this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The returned instance is stored because unregistering needs the same callback
            // object.
            backInvokedCallback = BackInvokedRegistrar.register(this)
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The same version check as onCreate, so unregister runs only where a callback could
            // have been registered.
            BackInvokedRegistrar.unregister(this, backInvokedCallback)
        }
        backInvokedCallback = null
        super.onDestroy()
    }


    override fun releaseFlutterChannel() {
        Log.d("$this", "releaseFlutterChannel")
        // Skipped when configureFlutterChannel never ran or release already ran, but the HTTP
        // bridge below is still cleared either way.
        binaryMessenger?.apply {
            APPAPI.setUp(this, null)
            SDKMMSecurityAPI.setUp(this, null)
            AlipayPlatformChannel.unregister()
            DouyinPayPlatformChannel.unregister()
        }
        FlutterHttpClient.httpBridge = null
        binaryMessenger = null
    }

    /**
     * Android 13（API 33）及以上的预测性返回手势回调注册。
     */
    @RequiresApi(33)
    object BackInvokedRegistrar {
        fun register(activity: NormalFlutterActivity): OnBackInvokedCallback {
            val cb = OnBackInvokedCallback { activity.onBackPressed() }
            // Registered at default priority, so the back gesture is routed to the activity's
            // onBackPressed.
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb)
            return cb
        }

        fun unregister(activity: NormalFlutterActivity, handler: Any?) {
            (handler as? OnBackInvokedCallback)?.let {
                activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }
    }
}
