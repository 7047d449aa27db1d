/*
 * A RelativeLayout that can draw a stroke line along its bottom edge after its children, taking
 * the color and the on/off flag from XML attributes.
 */
package com.talvetra.framework.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import styleable.ViewAttrs;

//appbar layout that can draw a bottom line
public class CompatAppbarLayout extends RelativeLayout {

    public boolean showBottomLine = false;
    public int lineColor;
    public final Paint linePaint;

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The resource color is the default both when there are no attributes and when the color
        // attribute is absent.
        lineColor = getResources().getColor(2131100397);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ViewAttrs.appbarLayoutStyleable);
            showBottomLine = array.getBoolean(1, showBottomLine);
            lineColor = array.getColor(0, getResources().getColor(2131100397));
            array.recycle();
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the line above all children; showBottomLine is
        // public, so toggling it shows only after an invalidate.
        super.dispatchDraw(canvas);

        if (showBottomLine && linePaint != null) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
        }
    }
}
