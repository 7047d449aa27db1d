/*
 * Builds the one shared ReportCache in a static initializer and attaches both trackers to it, so
 * tracking starts when this class is first initialized.
 */
package lifecycle;

import cache.ReportCache;

import hooks.ActivityHooks;
import hooks.FragmentHook;

import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class LifecycleTracking {

    public static final ReportCache cache;

    static {
        ReportCache reportCache = new ReportCache();
        reportCache.startedCount = 0;
        reportCache.listeners = new HashSet();
        // ArrayBlockingQueue is bounded, so this queue never holds more than 15 entries.
        reportCache.queue = new ArrayBlockingQueue(15);
        reportCache.activityNames = new HashSet();
        reportCache.currentActivityName = null;
        ActivityHooks.listeners.add(new ActivityTracker(reportCache));
        FragmentHook.listeners.add(new FragmentTracker(reportCache));
        cache = reportCache;
    }
}
