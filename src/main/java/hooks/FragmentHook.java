package hooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told of fragment creation. */
public final class FragmentHook {
    public static final List<FragmentHookAdapter> listeners = new CopyOnWriteArrayList<>();

    private FragmentHook() {
    }
}
