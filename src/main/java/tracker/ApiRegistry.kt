package tracker

import android.content.Context
import app.tracking.EventConfigManager

/** The tracker of one application context; the setup creates it and starts it. */
open class ApiRegistry(val context: Context?, val config: TrackerConfig) {
    @JvmField var configLoaded = false
    @JvmField var autoTrack = false
    @JvmField var started = false

    /** Starting pulls the element config from the server (the listener of the setup loads the saved one). */
    open fun start() {
        started = true
        if (context != null) EventConfigManager.getInstance(context).reportEvents(null)
    }

    companion object {
        @JvmField val instances = HashMap<Context, ApiRegistry>()
        @JvmField var appContext: Context? = null
        /** The options of the last registry created. */
        @JvmField var configOptions = TrackerConfig()
        /** The visual tracking session running now, if any. */
        @JvmStatic var session: ApiSession? = null

        /** The tracker of the app's context, or one that does nothing when none was set up. */
        @JvmStatic
        fun getInstance(): ApiRegistry = synchronized(instances) { instances[appContext] } ?: EmptyApiRegistry()

        /** Tracking is off while the last options given switch it off. */
        @JvmStatic
        fun isDisabled() = !configOptions.enabled
    }

    init {
        if (context != null) configOptions = config
    }
}

/** The tracker that does nothing, used when none was set up. */
class EmptyApiRegistry : ApiRegistry(null, TrackerConfig()) {
    override fun start() {}
}
