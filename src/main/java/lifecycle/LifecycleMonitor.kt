package lifecycle

import android.app.Application
import android.content.Context
import android.os.Handler
import reporting.ReportSession

/** The activity-lifecycle callbacks the engine registered, their handler, and the session they report to. */
class LifecycleMonitor(
    @JvmField val context: Context,
    @JvmField val handler: Handler,
    @JvmField val callbacks: Application.ActivityLifecycleCallbacks,
    @JvmField val session: ReportSession?,
)
