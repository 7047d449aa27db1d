/*
 * Registers a LayoutListener on an activity's decor view tree and can later remove it. The
 * listener receives this holder, the window and the web view. The stored reference lets detach
 * remove the same instance.
 */
package app.util5

import android.app.Activity
import app.util3.AppSdkHelper
import com.normelix.mk.business.base.ui.MKWebView

class LayoutListenerHolder {
    var isKeyboardShown: Boolean = false
    var layoutListener: LayoutListener? = null
    var lastHeight: Int = 0

    fun attachLayoutListener(activity: Activity?, webView: MKWebView?) {
        try {
            val window = activity?.window
            if (window != null) {
                val listener = LayoutListener(this, window, webView)
                layoutListener = listener
                window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        } catch (t: Throwable) {
            AppSdkHelper.logException(t)
        }
    }

    /**
     * Does nothing when there is no window or attach never stored a listener; the stored reference
     * is kept after removal.
     */
    fun detachLayoutListener(activity: Activity?) {
        val window = activity?.window
        if (window != null) {
            try {
                val listener = layoutListener
                if (listener != null) {
                    window.decorView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                    return
                }
            } catch (t: Throwable) {
                AppSdkHelper.logException(t)
            }
        }
    }
}
