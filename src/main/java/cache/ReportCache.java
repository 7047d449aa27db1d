package cache;

import android.app.Activity;

import java.util.Collection;
import java.util.Queue;
import java.util.Set;

import sampling.SamplingIds;

/**
 * What the radar reports know of the activities: the current one, the names seen, how many are
 * started, and the last lifecycle steps (a bounded queue).
 */
public final class ReportCache {
    public int startedCount;
    public Collection listeners;
    public Queue queue;
    public Set activityNames;
    public String currentActivityName;
    public String currentActivityKey;
    public int currentActivityHash;

    /** Records "activity:step"; when the queue is full the oldest record is dropped. */
    public static void logLifecycle(ReportCache cache, Activity activity, String step) {
        String record = SamplingIds.getActivityKey(activity, false) + ":" + step;
        synchronized (cache.queue) {
            if (!cache.queue.offer(record)) {
                cache.queue.poll();
                cache.queue.offer(record);
            }
        }
    }
}
