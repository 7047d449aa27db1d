package app.worker3

import android.app.Activity
import java.lang.ref.WeakReference

/** The last ready activity registered under each name, held weakly. */
object ActivityRegistry {
    private val activities = HashMap<String, WeakReference<Activity>>()

    @JvmStatic
    @Synchronized
    fun register(name: String, activity: Activity?) {
        if (activity == null) activities.remove(name) else activities[name] = WeakReference(activity)
    }

    @JvmStatic
    @Synchronized
    fun get(name: String): Activity? = activities[name]?.get()
}
