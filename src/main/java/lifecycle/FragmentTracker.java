/*
 * Records the class name of each created fragment in the shared cache's activityNames set, next to
 * the activity keys.
 */
package lifecycle;

import cache.ReportCache;

import hooks.FragmentHookAdapter;

import android.os.Bundle;

public final class FragmentTracker extends FragmentHookAdapter {

    public final ReportCache cache;

    public FragmentTracker(ReportCache reportCache) {
        this.cache = reportCache;
    }

    @Override
    public final void onFragmentCreated(Object obj, Object fragment, Bundle bundle) {
        // A null fragment is skipped, and a repeated class name keeps one entry in the set.
        if (fragment == null) {
            return;
        }
        this.cache.activityNames.add(fragment.getClass().getName());
    }
}
