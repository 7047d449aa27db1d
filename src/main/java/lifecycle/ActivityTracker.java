/*
 * Keeps the shared ReportCache in step with activity lifecycle callbacks. Before create and resume
 * it records which activity is current, by name, key and hashCode, and adds its key to
 * activityNames. After destroy it clears that record if it belongs to the destroyed activity.
 * Start and stop keep a running count of started activities, and listeners are walked when the
 * count rises to 1 or falls to 0 or below. Pause and the other before-callbacks add nothing beyond
 * the base adapter.
 */
package lifecycle;

import cache.ReportCache;

import monitor.AppStateListener;

import fep.report.ReportManager;

import sampling.SamplingIds;

import hooks.ActivityHookAdapter;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

public final class ActivityTracker extends ActivityHookAdapter {

    public final ReportCache cache;

    public ActivityTracker(ReportCache reportCache) {
        this.cache = reportCache;
    }

    @Override
    public final void afterActivityCreate(Activity activity, Bundle bundle) {
        ReportCache reportCache = this.cache;
        ReportCache.logLifecycle(reportCache, activity, "create");
    }

    @Override
    public final void afterActivityDestroy(Activity activity) {
        ReportCache reportCache = this.cache;
        ReportCache.logLifecycle(reportCache, activity, "destroy");
        // The current-activity fields are cleared only when the destroyed activity is the one last
        // recorded, matched by hashCode. Destroying some other activity leaves the record in
        // place.
        if (activity.hashCode() == reportCache.currentActivityHash) {
            reportCache.currentActivityHash = 0;
            reportCache.currentActivityName = null;
            reportCache.currentActivityKey = null;
        }
    }

    @Override
    public final void afterActivityPause(Activity activity) {
    }

    @Override
    public final void afterActivityResume(Activity activity) {
        ReportCache reportCache = this.cache;
        ReportCache.logLifecycle(reportCache, activity, "resume");
    }

    @Override
    public final void afterActivityStart(Activity activity) {
        ReportCache reportCache = this.cache;
        // startedCount counts activities between start and stop. Listeners are walked only on the
        // step from 0 to 1, and not for each further started activity.
        int started = reportCache.startedCount + 1;
        reportCache.startedCount = started;
        if (started == 1) {
            Iterator it = ((HashSet) reportCache.listeners).iterator();
            while (it.hasNext()) {
                ((AppStateListener) it.next()).getClass();
            }
        }
    }

    @Override
    public final void afterActivityStop(Activity activity) {
        ReportCache reportCache = this.cache;
        int remaining = reportCache.startedCount - 1;
        reportCache.startedCount = remaining;
        // Uses <= 0 so that a count pushed below zero still triggers. For example, with one
        // started activity a stop makes the count 0: each listener is visited and ReportManager
        // refresh is called once per listener. With no listeners, refresh is never called.
        if (remaining <= 0) {
            Iterator it = ((HashSet) reportCache.listeners).iterator();
            while (it.hasNext()) {
                ((AppStateListener) it.next()).getClass();
                ReportManager.getInstance().refresh();
            }
        }
    }

    @Override
    public final void beforeActivityCreate(Activity activity, Bundle bundle) {
        // The key is taken with true and the name with false. activityNames is a set, so
        // recreating the same activity keeps a single entry.
        String activityKey = SamplingIds.getActivityKey(activity, true);
        ReportCache reportCache = this.cache;
        reportCache.currentActivityName = SamplingIds.getActivityKey(activity, false);
        reportCache.currentActivityKey = SamplingIds.getActivityKey(activity, true);
        reportCache.currentActivityHash = activity.hashCode();
        reportCache.activityNames.add(activityKey);
    }

    @Override
    public final void beforeActivityDestroy(Activity activity) {
        super.beforeActivityDestroy(activity);
    }

    @Override
    public final void beforeActivityPause(Activity activity) {
        super.beforeActivityPause(activity);
    }

    @Override
    public final void beforeActivityResume(Activity activity) {
        // Resume records the current activity again, so returning to an earlier activity points
        // the fields back at it, without adding to activityNames.
        ReportCache reportCache = this.cache;
        reportCache.currentActivityName = SamplingIds.getActivityKey(activity, false);
        reportCache.currentActivityKey = SamplingIds.getActivityKey(activity, true);
        reportCache.currentActivityHash = activity.hashCode();
    }

    @Override
    public final void beforeActivityStart(Activity activity) {
        super.beforeActivityStart(activity);
    }

    @Override
    public final void beforeActivityStop(Activity activity) {
        super.beforeActivityStop(activity);
    }
}
