package presenter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import guide.PayTimer
import java.lang.ref.WeakReference

/**
 * The cashier's loading spinner over its page while the pay app starts; the wait timer hides it
 * when the pay app does not answer in time.
 */
class LoadingPresenter(activity: Activity, private val waitMillis: Long = 8000L) {
    @JvmField
    val viewRef: WeakReference<Activity> = WeakReference(activity)
    @JvmField
    var timer: PayTimer? = null
    private var loadingView: View? = null

    fun waitTime(): Long = waitMillis

    fun showLoading() {
        val activity = viewRef.get() ?: return
        if (loadingView != null || activity.isFinishing) return
        val view = FrameLayout(activity).apply {
            addView(ProgressBar(activity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            isClickable = true
        }
        activity.addContentView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingView = view
    }

    fun hideLoading() {
        timer?.cancel()
        timer = null
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }

    /** Brings the spinner in line with the page: gone once the page is closing. */
    fun update() {
        if (viewRef.get()?.isFinishing != false) hideLoading()
    }

    fun isShowing(): Boolean = loadingView != null
}
