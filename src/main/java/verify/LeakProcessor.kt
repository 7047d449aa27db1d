package verify

import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import melrevan.launcher.AppChooser
import java.lang.ref.WeakReference

/**
 * Weak links of a cashier launch to its entrance page and its app chooser, so that neither is kept
 * alive by the launcher.
 */
class LeakProcessor(
    @JvmField val viewRef: WeakReference<MelreVanEntranceActivity>?,
    @JvmField val handlerRef: WeakReference<AppChooser>?
) {
    companion object {
        /** The app the pay app asked to continue in: 2 the lite app (code 201), 3 the live app (202). */
        @JvmStatic
        var pendingTarget: Int = 0
    }
}
