/*
 * Routes Android activity lifecycle callbacks to one of four behaviours chosen by type, casting
 * the untyped target to the object that behaviour needs. Type 0 adds resumed activities to an
 * ActivityWatchManager registry and, on pause, removes them and cancels their pending bound tasks.
 * Type 1 records non-owner activities in a LifecycleBinding and treats the first of them as the ad
 * activity until it is destroyed. Type 2 queues each destroyed activity for an ActivityRefWatcher
 * and schedules a delayed task. Any other type forwards created, started, resumed, paused and
 * stopped callbacks to a listener set. A target of the wrong class fails with ClassCastException
 * at the first callback that casts it.
 */
package app.lifecycle.watch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.util.Log
import app.lifecycle.watch.LifecycleBinding
import app.leak.ActivityRefWatcher
import app.leak.DumpMode
import app.lifecycle.ActivityBoundTask
import app.lifecycle.ActivityCallbackListener
import app.log.ErrorLogger
import app.task3.BackgroundTask
import app.io2.ExceptionUtil
import com.tencent.matrix.resource.analyzer.model.DestroyedActivityInfo
import java.util.UUID

/**
 * Activity lifecycle callbacks whose behaviour depends on [type]:
 * 0 keeps the activity registry of an [ActivityWatchManager] up to date,
 * 1 watches ad activities through a [LifecycleBinding],
 * 2 hands destroyed activities to an [ActivityRefWatcher],
 * any other value forwards the callbacks to a set of listeners.
 */
@Suppress("UNCHECKED_CAST")
class ActivityLifecycleDispatcher(
    val target: Any,
    val type: Int
) : Application.ActivityLifecycleCallbacks  {

    /**
     * The no-argument form starts in listener mode with an empty HashSet, so type 3 falls into the
     * else branch of every callback.
     */
    constructor() : this(HashSet<ActivityCallbackListener>(), 3)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (type) {
            0 -> {}
            1 -> {
                val binding = target as LifecycleBinding
                // The binding's owner activity is skipped, and every other created activity is
                // kept in the list; only the first one seen while adActivity is null becomes the
                // ad activity.
                if (activity != binding.ownerActivity) {
                    (binding.activities as ArrayList<Activity>).add(activity)
                    if (binding.adActivity == null) {
                        binding.adActivity = activity
                        Log.e(
                            "AdActivityWatcher",
                            "\u8bb0\u5f55\u5e7f\u544aActivity: ".plus(activity.javaClass.name)
                        )
                    }
                }
            }
            2 -> {}
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.onActivityCreated(activity, savedInstanceState)
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

    private fun onCreatedInternal(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        when (type) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.onActivityStarted(activity)
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

    private fun onStartedInternal(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        when (type) {
            // Resume adds the activity through the registry, and the pause branch below removes it
            // again.
            0 -> (target as ActivityWatchManager).registry.addActivity(activity)
            1 -> {}
            2 -> {}
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.onActivityResumed(activity)
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

    private fun onResumedInternal(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        when (type) {
            0 -> {
                val registry = (target as ActivityWatchManager).registry
                // Removal from the plain HashSet is allowed only on the main thread; any other
                // thread gets a RuntimeException before anything changes.
                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    throw RuntimeException("Can't remove an activity when not on the UI thread")
                }
                (registry.resumedActivities as HashSet<Activity>).remove(activity)
                val tasksByActivity = registry.pendingTasks as HashMap<Activity, Set<ActivityBoundTask>>
                // The map is locked while the entry is read, cancelled and removed, so other code
                // that also locks it cannot bind a task to this activity between the lookup and
                // the removal.
                synchronized(tasksByActivity) {
                    val tasks = (registry.pendingTasks as HashMap<Activity, Set<ActivityBoundTask>>)[activity]
                    if (tasks != null) {
                        // cancel every task still bound to the paused activity
                        for (task in tasks) {
                            // Each task is flagged cancelled before it is posted, so when it runs
                            // on its own handler it can see the flag.
                            task.cancelled = true
                            task.handler.post(task)
                        }
                        (registry.pendingTasks as HashMap<Activity, Set<ActivityBoundTask>>).remove(activity)
                    }
                }
            }
            1 -> {}
            2 -> {}
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.onActivityPaused(activity)
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

    private fun onPausedInternal(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {
        when (type) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.onActivityStopped(activity)
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

    private fun onStoppedInternal(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (type) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.javaClass
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (type) {
            0 -> {}
            1 -> {
                val binding = target as LifecycleBinding
                (binding.activities as ArrayList<Activity>).remove(activity)
                // Only the destruction of the recorded ad activity clears it, resets the binding
                // and invokes onAdActivityDestroyed; any other activity is just removed from the
                // list.
                if (activity == binding.adActivity) {
                    binding.adActivity = null
                    binding.reset()
                    (binding.onAdActivityDestroyed as Function0<*>).invoke()
                }
            }
            2 -> {
                val watcher = target as ActivityRefWatcher
                val name = activity.javaClass.name
                val dumpMode = watcher.dumpMode
                if (dumpMode == DumpMode.NO_DUMP || dumpMode == DumpMode.AUTO_DUMP) {
                    watcher.heapDumpOptions.options
                }
                // The key joins the class name, the activity's hashCode and both halves of a
                // random UUID in hex, so repeated destructions of one class still get distinct
                // keys.
                val uuid = UUID.randomUUID()
                val str2 =
                    "MATRIX_RESCANARY_REFKEY_${name}@${activity.hashCode()}_${java.lang.Long.toHexString(uuid.mostSignificantBits)}${java.lang.Long.toHexString(uuid.leastSignificantBits)}"
                val cls = DestroyedActivityInfo(
                    str2,
                    activity,
                    name
                )
                // The info is added first, and notifyAll then wakes any thread waiting on the
                // list's monitor.
                watcher.destroyedActivityInfos.add(cls)
                synchronized(watcher.destroyedActivityInfos) {
                    (watcher.destroyedActivityInfos as Object).notifyAll()
                }
                ErrorLogger.log(
                    "Matrix.ActivityRefWatcher",
                    "mDestroyedActivityInfos add %s",
                    name
                )
                (target as ActivityRefWatcher).handler.postDelayed(BackgroundTask(this, 17), 2000L)
            }
            else -> for (listener in target as HashSet<ActivityCallbackListener>) {
                try {
                    listener.javaClass
                } catch (e: Exception) {
                    ExceptionUtil.report(e)
                }
            }
        }
    }

}
