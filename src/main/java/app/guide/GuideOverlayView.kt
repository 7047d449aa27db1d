/*
 * Root view of the floating window that forwards configuration changes, such as rotation, to
 * GuideOverlayManager so it can switch or relayout the display.
 */
package app.guide

import android.app.Activity
import android.content.res.Configuration
import android.widget.FrameLayout

class GuideOverlayView(
    private val overlay: GuideOverlayManager,
    activity: Activity,
) : FrameLayout(activity) {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        overlay.onConfigChanged(newConfig)
    }
}
