package hooks;

import android.os.Bundle;

/** A listener of fragment creation: the fragment manager, the fragment and its saved state. */
public abstract class FragmentHookAdapter {
    public void onFragmentCreated(Object fragmentManager, Object fragment, Bundle bundle) {
    }
}
