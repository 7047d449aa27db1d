/*
 * Owns the two ways the guide is displayed: a floating system-overlay window added through
 * WindowManager, and a banner view inside the host activity's layout. showOverlay builds the
 * window and slides it in, and showBanner lays out the banner and fades it in. onConfigChanged
 * swaps between the two forms when orientation or overlay permission changes. closeGuide tears
 * both down, cancels the auto-hide and logs a close event if something was visible. A non-null
 * overlayView marks the window form and banner visibility marks the other; together they decide
 * isShowing.
 */
package app.guide

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.elnedor.OcrPreviewListener
import app.payevent.PayEventLogger
import app.task2.TaskRunnable
import com.ss.android.melrevan.R
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import org.json.JSONObject

class GuideOverlayManager(activity: MelreVanEntranceActivity) {

    // === 字段与初始化 ===

    val appContext = activity.applicationContext
    /**
     * The activity is held weakly so the manager does not keep it alive; every use must handle a
     * null get().
     */
    val activityRef = WeakReference(activity)
    /**
     * This is null when the service cannot be cast, in which case showOverlay returns false and
     * onConfigChanged keeps the banner.
     */
    val windowManager: WindowManager? =
        appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    // === View 引用 ===

    val guideBanner: View? = activity.findViewById(R.id.melrevan_guide_overlay)
    /**
     * Set just before the window is added and cleared by removeOverlay, so a non-null value means
     * the floating form is in use.
     */
    var overlayView: GuideOverlayView? = null
    /**
     * These are the banner's text views from the activity layout; the floating window fills its
     * own inflated copies in showOverlay.
     */
    val titleView: TextView? = activity.findViewById(R.id.melrevan_guide_title)
    val descView: TextView? = activity.findViewById(R.id.melrevan_guide_desc)

    // === 状态标志 ===

    var scene: String = ""
    /**
     * The last shown text is kept so onConfigChanged can rebuild the display, and closeGuide
     * clears it.
     */
    var title: String = ""
    var desc: String = ""
    /**
     * Only the slide-in animator is tracked, so animateIn and removeOverlay can cancel it.
     */
    var slideAnimator: ValueAnimator? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * GuideController posts this with an 8-second delay, and closeGuide removes it.
     */
    val hideTask: TaskRunnable = TaskRunnable(this, 11)
    /**
     * closeGuide does not clear this set, so each scene key is shown at most once per manager.
     */
    val shownScenes = LinkedHashSet<String>()

    // === 公开方法 ===

    fun showOverlay(activity: Activity, title: String, desc: String, animate: Boolean): Boolean {
        // Floating mode is refused in landscape or without overlay permission, which lets the
        // caller fall back to the banner.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || !Settings.canDrawOverlays(appContext)) return false
        val wm = windowManager ?: return false
        try {
            // The content is inflated without a parent because the window manager hosts it, and
            // the container adds 8 dp of padding on each side.
            val content = LayoutInflater.from(activity).inflate(R.layout.melrevan_view_guide_overlay, null)
            val container = GuideOverlayView(this, activity).apply {
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(dpToPx(activity, 8), 0, dpToPx(activity, 8), 0)
            }
            content.visibility = View.VISIBLE
            content.setBackgroundResource(R.drawable.melrevan_bg_guide_overlay)
            // Clipping to the background outline shapes the content like its background, and
            // elevation and translationZ are zeroed so no shadow is drawn.
            content.clipToOutline = true
            content.outlineProvider = ViewOutlineProvider.BACKGROUND
            content.elevation = 0f
            content.translationZ = 0f
            content.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(activity, 62))
            container.addView(content)
            val overlayTitleView = content.findViewById<TextView>(R.id.melrevan_guide_title)
            val overlayDescView = content.findViewById<TextView>(R.id.melrevan_guide_desc)
            overlayTitleView?.text = title
            overlayDescView?.text = desc
            // An empty description is hidden so the title stands alone.
            overlayDescView?.visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE

            // The window is full width and 62 dp tall, anchored top-centre. It does not take
            // focus, and touches outside its bounds pass through.
            val params = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = dpToPx(activity, 62)
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                y = dpToPx(activity, 52)
                format = PixelFormat.TRANSLUCENT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                dimAmount = 0f
                // TYPE_APPLICATION_OVERLAY is required from Android O onward; older versions use
                // TYPE_PHONE.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
                }
            }

            // The window starts at y 0 so animateIn can slide it down to 52 dp, while the
            // non-animated path jumps straight to 52 dp.
            params.y = 0
            overlayView = container
            wm.addView(container, params)
            // The banner is hidden so only one display form is visible.
            guideBanner?.visibility = View.GONE
            if (animate) {
                animateIn(container, params)
            } else {
                params.y = dpToPx(activity, 52)
                container.alpha = 1f
                wm.updateViewLayout(container, params)
            }
            return true
        } catch (_: Throwable) {
            removeOverlay()
            return false
        }
    }

    fun showBanner(title: String, desc: String, animate: Boolean): Boolean {
        val banner = guideBanner ?: return false
        val act = activityRef.get() ?: return false
        // Width and gravity are applied for the current orientation before the banner is shown.
        applyLayout(act, banner, act.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        titleView?.text = title
        descView?.text = desc
        descView?.visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE
        banner.clipToOutline = true
        banner.outlineProvider = ViewOutlineProvider.BACKGROUND
        banner.visibility = View.VISIBLE
        // Any running animation is cancelled first. The banner then starts 114 dp above its place,
        // fully transparent, and slides and fades in over 280 ms.
        if (animate) {
            banner.animate().cancel()
            banner.translationY = -dpToPx(banner.context, 114).toFloat()
            banner.alpha = 0f
            banner.animate().translationY(0f).alpha(1f).setDuration(280L).setInterpolator(DecelerateInterpolator()).start()
        } else {
            // Without animation, any offset or alpha left by an interrupted animation is reset.
            banner.translationY = 0f
            banner.alpha = 1f
        }
        // This returns true whenever both the banner view and the activity exist.
        return true
    }

    fun removeOverlay() {
        // With no floating window held, this returns at once, so repeated calls do nothing.
        val view = overlayView ?: return
        // The animator is cancelled before removal so its listener stops calling updateViewLayout
        // on a detached view.
        slideAnimator?.cancel()
        slideAnimator = null
        view.animate().cancel()
        // Removal errors are swallowed, and overlayView is cleared either way.
        try {
            windowManager?.removeView(view)
        } catch (_: Throwable) {}
        overlayView = null
    }

    fun hideBanner() {
        // Besides hiding the banner, this restores translation and alpha so the next non-animated
        // show starts from the resting position.
        guideBanner?.animate()?.cancel()
        guideBanner?.visibility = View.GONE
        guideBanner?.translationY = 0f
        guideBanner?.alpha = 1f
    }

    fun isShowing(): Boolean {
        return overlayView != null || guideBanner?.visibility == View.VISIBLE
    }

    fun onConfigChanged(newConfig: Configuration) {
        if (!isShowing()) return
        val act = activityRef.get() ?: return
        // The target form follows the same rules as showOverlay: portrait, overlay permission and
        // a window manager mean the floating form.
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        val shouldUseOverlay = !landscape &&
            Settings.canDrawOverlays(appContext) &&
            windowManager != null
        val currentUseOverlay = overlayView != null
        // For example, rotating to landscape while floating removes the window and shows the
        // banner without animation, and rotating back recreates the window without animation.
        if (shouldUseOverlay != currentUseOverlay) {
            if (currentUseOverlay) {
                removeOverlay()
                showBanner(title, desc, false)
            } else {
                hideBanner()
                showOverlay(act, title, desc, false)
            }
        } else if (!currentUseOverlay) {
            // When the banner stays, only its width and gravity are updated for the new
            // orientation.
            guideBanner?.let { applyLayout(act, it, landscape) }
        }
    }

    fun closeGuide(reason: String) {
        // Visibility is captured before teardown, so the close event is logged only when something
        // was showing.
        val wasShowing = isShowing()
        // The pending auto-hide task is removed together with both display forms.
        handler.removeCallbacks(hideTask)
        removeOverlay()
        hideBanner()
        if (wasShowing) {
            PayEventLogger.logEvent(OcrPreviewListener.instance, "out_wallet_rd_guide_overlay_close", JSONObject().apply {
                try { put("scene", scene) } catch (_: Exception) {}
                try { put("close_reason", reason) } catch (_: Exception) {}
            })
        }
        // Scene and text are reset, but shownScenes keeps the key, so a closed scene is not shown
        // again.
        scene = ""
        title = ""
        desc = ""
    }

    // === 内部/辅助方法 ===

    fun animateIn(view: GuideOverlayView, params: WindowManager.LayoutParams) {
        // Any earlier slide is cancelled and the view starts transparent at rest, so the window
        // offset alone drives the motion.
        slideAnimator?.cancel()
        view.animate().cancel()
        view.translationY = 0f
        view.alpha = 0f

        // The animator runs from 0 to 52 dp in pixels over 280 ms, and OverlayAnimationListener
        // applies each value to the window.
        val animator = ValueAnimator.ofInt(0, dpToPx(view.context, 52))
        animator.duration = 280
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(OverlayAnimationListener(animator, this, params, view))
        slideAnimator = animator
        animator.start()
    }

    companion object {
        fun applyLayout(activity: Activity, view: View, isLandscape: Boolean) {
            // Only FrameLayout params are adjusted; a view with any other params type is left
            // untouched.
            val params = view.layoutParams as? FrameLayout.LayoutParams ?: return
            if (isLandscape) {
                // In landscape, the width is 375 dp and centred when the screen minus a 16 dp
                // margin fits it, and full width otherwise. For example, at density 2 a 1000 px
                // screen leaves 968 px, at least 750 px, so the width is 750 px.
                val screenWidth = activity.resources.displayMetrics.widthPixels
                val portraitWidth = dpToPx(activity, 375)
                val availableWidth = screenWidth - dpToPx(activity, 16)
                if (availableWidth < portraitWidth) {
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT
                } else {
                    params.width = portraitWidth
                }
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            } else {
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.TOP
            }
            view.layoutParams = params
        }

        /** dp 转 px */
        fun dpToPx(context: Context, dp: Int): Int {
            // The result is truncated toward zero; for example, 62 dp at density 2.75 gives 170.5,
            // which is returned as 170.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
        }
    }
}
