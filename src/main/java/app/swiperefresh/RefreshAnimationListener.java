/*
 * Listener that runs the layout's follow-up work when its animations end; start and repeat events
 * do nothing.
 */
package app.swiperefresh;

import android.view.animation.Animation;

import com.normelix.mk.business.widget.MKSwipeRefreshLayout;

public final class RefreshAnimationListener implements Animation.AnimationListener {

    // 0: refresh animation; any other value: scale animation
    public final int kind;
    public final MKSwipeRefreshLayout layout;

    public RefreshAnimationListener(MKSwipeRefreshLayout mKSwipeRefreshLayout, int i) {
        this.kind = i;
        this.layout = mKSwipeRefreshLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                MKSwipeRefreshLayout mKSwipeRefreshLayout = this.layout;
                // If refreshing is still on at the end, the spinner is shown at full alpha and
                // started, the refresh listener runs only when notifyRefresh is set, and the
                // circle's top becomes the current offset; otherwise the layout is reset.
                if (mKSwipeRefreshLayout.refreshing) {
                    mKSwipeRefreshLayout.progress.setAlpha(255);
                    mKSwipeRefreshLayout.progress.start();
                    if (mKSwipeRefreshLayout.notifyRefresh) {
                        OnRefreshListener onRefreshListener = mKSwipeRefreshLayout.listener;
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    }
                    // Recorded after the callback so later offset moves start from where the
                    // circle actually sits.
                    mKSwipeRefreshLayout.currentTargetOffsetTop = mKSwipeRefreshLayout.circleView.getTop();
                    return;
                }
                mKSwipeRefreshLayout.reset();
                return;
            default:
                MKSwipeRefreshLayout mKSwipeRefreshLayout2 = this.layout;
                // With scale set, ending here does nothing; otherwise a scale-down starts with no
                // listener attached.
                if (!mKSwipeRefreshLayout2.scale) {
                    mKSwipeRefreshLayout2.startScaleDownAnimation((Animation.AnimationListener) null);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int i = this.kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int i = this.kind;
    }
}
