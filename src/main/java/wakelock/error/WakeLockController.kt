package wakelock.error

import android.app.Activity
import android.view.WindowManager
import unnamed.SingleBooleanHolder

/** Keeps the screen of the attached activity on, or lets it sleep again. */
class WakeLockController {
    /** The attached activity, or null while the plugin has none. */
    class Host(@JvmField val target: Activity?)

    @JvmField
    var engine: Host? = null

    fun applyToggle(message: SingleBooleanHolder) {
        val activity = engine?.target ?: throw WakeLockException()
        if (message.flag == true) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
