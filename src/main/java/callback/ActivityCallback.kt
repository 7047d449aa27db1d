package callback

import com.ss.android.melrevan.activity.MelreVanH5Activity
import com.ss.android.melrevan.activity.MelreVanH5Activity.Companion.finishWithClose

/** Kind 6: the H5 pay page's retain dialog was answered "give up", so the page closes. */
class ActivityCallback(private val target: Any, private val kind: Int) {
    fun handleAction() {
        if (kind == 6) (target as MelreVanH5Activity).finishWithClose()
    }
}
