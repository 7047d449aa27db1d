package app.worker3

import android.view.View
import android.view.ViewGroup

/** Renders its content view into a group (PushTask kind 3). */
class ViewRenderer(@JvmField var content: View?) {
    fun render(group: ViewGroup) {
        val view = content ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        group.addView(view)
    }
}
