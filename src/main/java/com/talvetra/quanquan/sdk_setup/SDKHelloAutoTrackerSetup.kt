/*
 * Sets up the auto-tracker at startup. It makes sure the shared MwcEngine exists, builds a
 * TrackerConfig, and registers an HTTP client and a DeviceInfoProvider in ServiceLocator, keyed by
 * class name. Under a lock on ApiRegistry.instances, it then creates or reuses one ApiRegistry for
 * each application context, adds a config listener, enables activity callbacks and saves a session
 * stamped with the current time. Last, it starts a tracker: an EmptyApiRegistry when tracking is
 * disabled or no registry was stored, otherwise the stored one.
 */
package com.talvetra.quanquan.sdk_setup

import android.content.Context
import android.os.Build
import com.talvetra.quanquan.oaid.OaidDataHelper
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl
import com.talvetra.quanquan.util.APPUtil
import app.tracking.EventConfigManager
import app.bridge.MwcEngine
import lifecycle.ActivityCallbackListener
import listener.ConfigListener
import reporting.ErrorReporter
import service.DeviceInfoProvider
import http.HttpClient
import http.ServiceLocator
import service.SessionInfo
import app.strings.AppGlobals
import tracker.ApiRegistry
import tracker.EmptyApiRegistry
import tracker.TrackerConfig
import tracker.TrackerPrefs

object SDKHelloAutoTrackerSetup {
    fun init(context: Context) {
        // The engine is created only on the first call; later calls keep it and only set its
        // target again.
        if (MwcEngine.unusedInstance == null) {
            MwcEngine.unusedInstance = MwcEngine(14, false)
        }
        MwcEngine.unusedInstance!!.target = "quanquan"
        val settings_ = TrackerConfig()
        settings_.autoTrackEventType = 29
        settings_.enabled = true
        settings_.tracking = true
        settings_.autoCollect = true
        // Keys are fully qualified interface class names, so registering again under the same name
        // replaces this entry.
        ServiceLocator.services[HttpClient::class.java.name] = MomoRequestBridger.INSTANCE
        // Each getter computes its value when it is called, so the user id, OAID and location
        // reflect the moment of the request rather than the moment of init.
        ServiceLocator.services[DeviceInfoProvider::class.java.name] = object : DeviceInfoProvider {
            override fun getAppVersion(): String {
                return "1.0.0"
            }

            override fun getAppBuildVersion(): String {
                return "2000"
            }

            override fun getDeviceId(): String {
                // Returns an empty string when no device id is available.
                return SDKMMSecurityAPIImpl.getMmuidV3(context) ?: ""
            }

            override fun getUserId(): String {
                // Reads the current user from MMKV under a fixed key, with an empty string when
                // nothing is stored.
                return AppGlobals.mmkv.decodeString("_app_current_user_") ?: ""
            }

            override fun getGuestId(): String {
                return "-1"
            }

            override fun getOAID(): String {
                return OaidDataHelper.getOAID()
            }

            override fun getAbTestId(): String {
                return ""
            }

            override fun getIp(): String {
                return ""
            }

            override fun getLat(): String {
                return APPUtil.getCurrentLat()
            }

            override fun getLng(): String {
                return APPUtil.getCurrentLng()
            }

            override fun getDeviceBranch(): String? {
                return null
            }

            override fun getDeviceModel(): String? {
                return null
            }

            override fun getPlatformVersion(): String {
                return Build.VERSION.RELEASE
            }
        }
        try {
            // One tracker instance per application context
            val instance = synchronized(ApiRegistry.instances) {
                val appContext = context.applicationContext
                var registry = ApiRegistry.instances[appContext]
                if (registry == null) {
                    registry = ApiRegistry(appContext, settings_)
                    ApiRegistry.appContext = appContext
                    ApiRegistry.instances[appContext] = registry
                }
                registry
            }
            // Auto-tracking is turned on only when config is not yet loaded and the global
            // configOptions has a non-zero event type; settings_ is not the value checked here.
            if (!instance.configLoaded && ApiRegistry.configOptions.autoTrackEventType != 0) {
                instance.autoTrack = true
            }
            EventConfigManager.getInstance(context).addListener(ConfigListener(context))
            ActivityCallbackListener.enabled = true
            // Every init call records a new session stamped with the current time.
            TrackerPrefs.saveSession(context, SessionInfo.create(context, System.currentTimeMillis()))
        } catch (e: Exception) {
            // Setup failures are ignored; start() below falls back to a no-op tracker
        }
        // The registry is looked up again because the instance from the try block is out of scope
        // here, and it may never have been stored if setup threw.
        val tracker: ApiRegistry = if (ApiRegistry.isDisabled()) {
            EmptyApiRegistry()
        } else {
            synchronized(ApiRegistry.instances) {
                var registry = ApiRegistry.instances[context.applicationContext]
                if (registry == null) {
                    // Reached only when no registry is stored for this context, for example after
                    // setup threw before the insert.
                    ErrorReporter.info(
                        "MAT.MomoAutoTrackerAPI",
                        "The static method sharedInstance(context, serverURL, debugMode) should be called before calling sharedInstance()"
                    )
                    registry = EmptyApiRegistry()
                }
                registry
            }
        }
        // This runs on whichever registry was chosen, including after a setup failure.
        tracker.start()
    }
}
