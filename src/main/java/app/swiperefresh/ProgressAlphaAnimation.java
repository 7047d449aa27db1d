/*
 * Animation that moves the layout's progress drawable alpha linearly from startAlpha to endAlpha.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.normelix.mk.business.widget.MKSwipeRefreshLayout;

public final class ProgressAlphaAnimation extends Animation {

    public final int startAlpha;
    public final int endAlpha;
    public final MKSwipeRefreshLayout layout;

    public ProgressAlphaAnimation(MKSwipeRefreshLayout mKSwipeRefreshLayout, int i, int i2) {
        this.layout = mKSwipeRefreshLayout;
        this.startAlpha = i;
        this.endAlpha = i2;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        CircularProgressDrawable drawable = this.layout.progress;
        // The cast truncates: start 76, end 255 and f 0.5 give 165.5, so alpha 165.
        drawable.setAlpha((int) ((((float) (this.endAlpha - this.startAlpha)) * f) + ((float) this.startAlpha)));
    }
}
