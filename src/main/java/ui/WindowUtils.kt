package ui

import android.os.Build
import android.view.WindowManager

object WindowUtils {
    /** Lets the window lay out into the display cutout on the short edges (API 28+). */
    @JvmStatic
    fun applyShortEdgesMode(params: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
