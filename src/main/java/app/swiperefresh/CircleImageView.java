/*
 * Image view that forwards its own animation start and end events to an optional external
 * listener, and changes its background color by recoloring the paint of a ShapeDrawable
 * background.
 */
package app.swiperefresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

public final class CircleImageView extends AppCompatImageView {

    /**
     * Null means events are not forwarded.
     */
    public Animation.AnimationListener listener;

    public CircleImageView(Context context) {
        super(context);
    }

    @Override
    public final void onAnimationEnd() {
        // The superclass runs first; the listener then receives the view's current animation,
        // which may be null.
        super.onAnimationEnd();
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override
    public void setBackgroundColor(int i) {
        // Backgrounds that are not a ShapeDrawable are left unchanged, and the drawable itself is
        // never replaced.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(i);
        }
    }

    public void setBackgroundColorRes(int i) {
        // Resolves the color resource through the view's context, then recolors the same way as
        // setBackgroundColor.
        setBackgroundColor(ContextCompat.getColor(getContext(), i));
    }
}
