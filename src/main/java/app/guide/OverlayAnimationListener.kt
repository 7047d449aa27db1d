/*
 * Applies each frame of the slide-in to the overlay window, using the animated int as the window's
 * y and the fraction as alpha. If updateViewLayout throws, the animation is cancelled.
 */
package app.guide

import android.animation.ValueAnimator
import android.view.WindowManager

class OverlayAnimationListener(
    private val valueAnimator: ValueAnimator,
    private val overlay: GuideOverlayManager,
    private val params: WindowManager.LayoutParams,
    private val view: GuideOverlayView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        params.y = animator.animatedValue as Int
        view.alpha = animator.animatedFraction
        try {
            overlay.windowManager?.updateViewLayout(view, params)
        } catch (_: Throwable) {
            valueAnimator.cancel()
        }
    }
}
