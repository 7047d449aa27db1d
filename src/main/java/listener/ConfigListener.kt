package listener

import android.content.Context
import app.tracking.ListCallback
import events.ElementEvent
import tracker.ApiRegistry

/**
 * Listens on the tracker's element config for the app of the given context: once a non-empty list
 * is loaded, that app's tracker counts its config as loaded.
 */
class ConfigListener(@JvmField val context: Context) : ListCallback {
    override fun onEventsLoaded(list: List<ElementEvent>?) {
        if (list.isNullOrEmpty()) return
        synchronized(ApiRegistry.instances) { ApiRegistry.instances[context.applicationContext] }?.configLoaded = true
    }
}
