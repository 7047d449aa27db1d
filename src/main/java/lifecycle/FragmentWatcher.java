package lifecycle;

import android.app.FragmentManager;

/** Watches the fragments of an activity. */
public abstract class FragmentWatcher extends FragmentManager.FragmentLifecycleCallbacks {
}
