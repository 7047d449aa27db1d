/*
 * A RelativeLayout that can draw a hairline in a chosen colour along its bottom edge, over its
 * children. The constructor reads two styled attributes: index 1 turns the line on and index 0
 * sets its colour. Without XML attributes the line is off and the colour comes from a fixed
 * resource.
 */
package com.normelix.mk.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import config.MetadataReader;

public class CompatAppbarLayout extends RelativeLayout {

    /**
     * Built once with the resolved colour; later changes to lineColor do not reach it.
     */
    public final Paint linePaint;
    public boolean showBottomLine;
    public int lineColor;

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults kept when the view is created without XML attributes.
        showBottomLine = false;
        lineColor = getResources().getColor(2131100309);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, MetadataReader.appbarLayoutAttrs);
            showBottomLine = typedArray.getBoolean(1, showBottomLine);
            lineColor = typedArray.getColor(0, getResources().getColor(2131100309));
            // Returns the TypedArray to its pool; it must not be read after this.
            typedArray.recycle();
        }
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        // Stroke style with the default zero width draws a one-pixel line at any scale.
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showBottomLine || linePaint == null) {
            return;
        }
        // Drawn after the children so it sits on top; for height 48 it runs along y 47.
        canvas.drawLine(0.0F, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
    }
}
