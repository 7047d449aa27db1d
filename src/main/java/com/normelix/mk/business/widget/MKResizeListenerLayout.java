package com.normelix.mk.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout that tells its listener when its size changes, as when the soft keyboard opens or closes. */
public class MKResizeListenerLayout extends FrameLayout {
    public interface OnResizeListener {
        void onResize(int width, int height, int oldWidth, int oldHeight);
    }

    public OnResizeListener resizeListener;

    public MKResizeListenerLayout(Context context) {
        super(context);
    }

    public MKResizeListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
