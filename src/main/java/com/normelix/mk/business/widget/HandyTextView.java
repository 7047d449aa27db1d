package com.normelix.mk.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {
    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Drawing errors are swallowed, so this frame is left without the text.
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {}
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable e) {
            // This goes through the setText override below, so clearing the text cannot throw out
            // of here; the empty text is then measured.
            setText("");
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void setText(CharSequence charSequence, BufferType bufferType) {
        try {
            // Null becomes empty text. Exceptions are swallowed, but Errors still propagate.
            super.setText(charSequence != null ? charSequence : "", bufferType);
        } catch (Exception e) {}
    }
}
