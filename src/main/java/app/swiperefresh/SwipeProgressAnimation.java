/*
 * Animation whose kind selects one transformation of the layout: scaling the progress up or down,
 * moving the circle to its refresh position, or moving it back to the start.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.normelix.mk.business.widget.MKSwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {

    // Selects which transformation this animation applies to the layout
    public final int kind;
    public final MKSwipeRefreshLayout layout;

    public SwipeProgressAnimation(MKSwipeRefreshLayout mKSwipeRefreshLayout, int i) {
        this.kind = i;
        this.layout = mKSwipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        switch (this.kind) {
            case 0:
                // Kind 0 grows progress from 0 to 1 and kind 1 shrinks it from 1 to 0.
                this.layout.setAnimationProgress(f);
                return;
            case 1:
                this.layout.setAnimationProgress(1.0f - f);
                return;
            case 2:
                MKSwipeRefreshLayout mKSwipeRefreshLayout = this.layout;
                // Moves the circle toward spinnerOffsetEnd minus the absolute original offset,
                // passing a delta from its current top; from 10, end 64, original -40 and f 0.5
                // give target 17, so a top of 12 shifts by 5.
                mKSwipeRefreshLayout.setTargetOffsetTopAndBottom((mKSwipeRefreshLayout.from + ((int) ((((float) (mKSwipeRefreshLayout.spinnerOffsetEnd - Math.abs(mKSwipeRefreshLayout.originalOffsetTop))) - ((float) mKSwipeRefreshLayout.from)) * f))) - mKSwipeRefreshLayout.circleView.getTop());
                // The arrow shrinks from full size to zero as the move completes.
                mKSwipeRefreshLayout.progress.setArrowScale(1.0f - f);
                return;
            case 3:
                this.layout.moveToStart(f);
                return;
            default:
                MKSwipeRefreshLayout mKSwipeRefreshLayout2 = this.layout;
                float f2 = mKSwipeRefreshLayout2.startingScale;
                // Scale falls linearly from startingScale to 0; startingScale 0.8 at f 0.25 gives
                // 0.6.
                mKSwipeRefreshLayout2.setAnimationProgress((-f2 * f) + f2);
                this.layout.moveToStart(f);
                return;
        }
    }
}
