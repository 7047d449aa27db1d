package com.normelix.mk.business.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.swiperefresh.CircleImageView;
import app.swiperefresh.OnRefreshListener;
import app.swiperefresh.ProgressAlphaAnimation;
import app.swiperefresh.RefreshAnimationListener;
import app.swiperefresh.SwipeProgressAnimation;

/**
 * Pull-to-refresh container of the web pages: pulling its content down past the spinner's offset
 * starts a refresh and, once the spinner is in place, calls the listener.
 */
public class MKSwipeRefreshLayout extends ViewGroup {
    public final CircleImageView circleView;
    public final CircularProgressDrawable progress;
    public OnRefreshListener listener;
    public boolean refreshing;
    public boolean notifyRefresh;
    /** Shows the spinner by scaling it instead of moving it in. */
    public boolean scale;
    public int from;
    public int currentTargetOffsetTop;
    public int originalOffsetTop;
    public int spinnerOffsetEnd;
    public float startingScale;
    private final int circleDiameter;
    private final int touchSlop;
    private final Animation.AnimationListener refreshListener = new RefreshAnimationListener(this, 0);
    private float downY;
    private boolean dragging;
    private boolean overTrigger;

    public MKSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MKSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circleDiameter = (int) (40 * density);
        spinnerOffsetEnd = (int) (64 * density);
        originalOffsetTop = currentTargetOffsetTop = -circleDiameter;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circleView = new CircleImageView(context);
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(0xFFFAFAFA);
        circleView.setBackground(background);
        progress = new CircularProgressDrawable(context);
        circleView.setImageDrawable(progress);
        circleView.setVisibility(View.GONE);
        addView(circleView);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != circleView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int circleSpec = MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY);
        circleView.measure(circleSpec, circleSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
        int left = (r - l - circleDiameter) / 2;
        circleView.layout(left, currentTargetOffsetTop, left + circleDiameter, currentTargetOffsetTop + circleDiameter);
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing || this.refreshing) {
            setRefreshing(refreshing, false);
            return;
        }
        // Shown from code: the spinner scales up in place and the listener is not called.
        this.refreshing = true;
        notifyRefresh = false;
        setTargetOffsetTopAndBottom(spinnerOffsetEnd + originalOffsetTop - currentTargetOffsetTop);
        circleView.setVisibility(View.VISIBLE);
        progress.setAlpha(255);
        start(new SwipeProgressAnimation(this, 0), 200, refreshListener);
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        if (this.refreshing == refreshing) {
            return;
        }
        notifyRefresh = notify;
        this.refreshing = refreshing;
        if (refreshing) {
            from = currentTargetOffsetTop;
            start(new SwipeProgressAnimation(this, 2), 200, refreshListener);
        } else {
            startScaleDownAnimation(refreshListener);
        }
    }

    private void start(Animation animation, long duration, Animation.AnimationListener animationListener) {
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator(2f));
        circleView.setAnimationListener(animationListener);
        circleView.clearAnimation();
        circleView.startAnimation(animation);
    }

    public void startScaleDownAnimation(Animation.AnimationListener animationListener) {
        start(new SwipeProgressAnimation(this, 1), 150, animationListener);
    }

    public void setAnimationProgress(float progress) {
        circleView.setScaleX(progress);
        circleView.setScaleY(progress);
    }

    public void setTargetOffsetTopAndBottom(int offset) {
        circleView.bringToFront();
        circleView.offsetTopAndBottom(offset);
        currentTargetOffsetTop = circleView.getTop();
    }

    public void moveToStart(float interpolatedTime) {
        int targetTop = from + (int) ((originalOffsetTop - from) * interpolatedTime);
        setTargetOffsetTopAndBottom(targetTop - circleView.getTop());
    }

    public void reset() {
        circleView.clearAnimation();
        progress.stop();
        circleView.setVisibility(View.GONE);
        progress.setAlpha(255);
        if (scale) {
            setAnimationProgress(0f);
        } else {
            setTargetOffsetTopAndBottom(originalOffsetTop - currentTargetOffsetTop);
        }
        currentTargetOffsetTop = circleView.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || refreshing || (content != null && content.canScrollVertically(-1))) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float overscroll = (ev.getY() - downY) * 0.5f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSpinner(overscroll);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                overTrigger = false;
                if (overscroll > spinnerOffsetEnd) {
                    setRefreshing(true, true);
                } else {
                    from = currentTargetOffsetTop;
                    start(new SwipeProgressAnimation(this, 3), 200, scale ? null : new RefreshAnimationListener(this, 1));
                }
                return false;
            default:
                return true;
        }
    }

    private void moveSpinner(float overscroll) {
        progress.setArrowScale(Math.min(1f, overscroll / spinnerOffsetEnd));
        circleView.setVisibility(View.VISIBLE);
        boolean over = overscroll > spinnerOffsetEnd;
        if (over != overTrigger) {
            overTrigger = over;
            start(new ProgressAlphaAnimation(this, progress.getAlpha(), over ? 255 : 76), 300, null);
        }
        int targetY = originalOffsetTop + (int) Math.min(overscroll, spinnerOffsetEnd * 1.5f);
        setTargetOffsetTopAndBottom(targetY - currentTargetOffsetTop);
    }
}
