package app.util5

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import com.normelix.mk.business.base.ui.MKWebView

/**
 * Watches the window's visible height while the web view's page is shown: when it shrinks by more
 * than a quarter of the window, the soft keyboard counts as shown.
 */
class LayoutListener(
    private val holder: LayoutListenerHolder,
    private val window: Window,
    private val webView: MKWebView?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val visible = Rect()
        val decor = window.decorView
        decor.getWindowVisibleDisplayFrame(visible)
        val height = visible.height()
        if (height == holder.lastHeight) return
        val full = decor.rootView.height
        holder.isKeyboardShown = full > 0 && full - height > full / 4
        holder.lastHeight = height
    }
}
