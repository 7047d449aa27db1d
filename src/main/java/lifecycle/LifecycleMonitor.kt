package lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ctccauth.CtccAuthManager
import config.HttpConfig
import http.HttpClient
import http.ServiceLocator
import reporting.ReportSession
import tracker.ApiRegistry
import tracker.ApiSession

/**
 * The visual tracking session a confirmed tracker connect starts (SchemeConfirmListener): each page resumed
 * meanwhile is reported with the report id, the project scheme and the resource package to the tracker's
 * schema address. MwcEngine.release removes the callbacks and stops the session.
 */
class LifecycleMonitor(
    activity: Activity,
    @JvmField val resourcePackageName: String?,
    @JvmField val reportId: String?,
    @JvmField val config: HttpConfig?,
    @JvmField val scheme: String?,
) {
    @JvmField val context: Context = activity.applicationContext
    @JvmField var session: ReportSession? = null
    @JvmField val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 1) reportPage(message.obj as Activity)
        true
    }
    @JvmField val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            handler.obtainMessage(1, activity).sendToTarget()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun start() {
        (context as Application).registerActivityLifecycleCallbacks(callbacks)
        session = ApiSession().also { ApiRegistry.session = it }
    }

    /** Posts the page's name through the HTTP client the host app registered; without one nothing is sent. */
    fun reportPage(activity: Activity) {
        val client = ServiceLocator.get(HttpClient::class.java) as HttpClient? ?: return
        val params = mapOf(
            "reportId" to (reportId ?: ""), "scheme" to (scheme ?: ""),
            "packageName" to (resourcePackageName ?: ""), "page" to activity.javaClass.name
        )
        client.post(client.saveSchemaUrl(), params, CtccAuthManager(1))
    }
}
