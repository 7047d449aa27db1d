/*
 * Draws up to four edge lines on top of a TextView's text. The constructor fills a public
 * LineStyle with defaults, overrides them from XML attributes and builds a Paint from the final
 * color. onDraw reads that LineStyle on each pass, so changes to its flags and insets show at the
 * next redraw.
 */
package com.talvetra.framework.view.lineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import linestyle.LineStyle;
import styleable.ViewAttrs;

public class DrawLineTextView extends TextView {

    /** 线条的样式*/
    public final LineStyle lineStyle;

    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults come first so that each attribute read falls back to them: only the bottom line
        // is on, and -1 marks the color and the insets as unset.
        lineStyle = new LineStyle();
        lineStyle.color = -1;
        lineStyle.topLine = false;
        lineStyle.bottomLine = true;
        lineStyle.leftLine = false;
        lineStyle.rightLine = false;
        lineStyle.paint = null;
        lineStyle.leftInset = -1;
        lineStyle.topInset = -1;
        lineStyle.rightInset = -1;
        lineStyle.bottomInset = -1;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ViewAttrs.lineStyleable);

            //获取线条颜色
            lineStyle.color = array.getColor(0, -1);
            lineStyle.topLine = array.getBoolean(5, lineStyle.topLine);
            lineStyle.bottomLine = array.getBoolean(1, lineStyle.bottomLine);
            lineStyle.leftLine = array.getBoolean(3, lineStyle.leftLine);
            lineStyle.rightLine = array.getBoolean(4, lineStyle.rightLine);
            lineStyle.leftInset = array.getDimensionPixelSize(7, lineStyle.leftInset);
            lineStyle.topInset = array.getDimensionPixelSize(9, lineStyle.topInset);
            lineStyle.rightInset = array.getDimensionPixelSize(8, lineStyle.rightInset);
            lineStyle.bottomInset = array.getDimensionPixelSize(6, lineStyle.bottomInset);

            // A color still at -1 means the attribute was absent, so a color resource is used
            // instead.
            if (lineStyle.color == -1)
            {
                lineStyle.color = context.getResources().getColor(2131099650);
            }

            array.recycle();
        }

        //创建画笔
        lineStyle.paint = new Paint();
        lineStyle.paint.setAntiAlias(true);
        lineStyle.paint.setColor(lineStyle.color);
        lineStyle.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (lineStyle != null && (lineStyle.topLine || lineStyle.bottomLine || lineStyle.leftLine || lineStyle.rightLine)) {
            canvas.save();

            //获取界面尺寸
            int width = getWidth();
            int height = getHeight();

            //获取线条的起始点
            int x0 = lineStyle.leftInset < 0 ? 0 : lineStyle.leftInset;
            int x1 = lineStyle.rightInset >= 0 ? width - lineStyle.rightInset : width;
            int y0 = lineStyle.topInset < 0 ? 0 : lineStyle.topInset;
            int y1 = lineStyle.bottomInset >= 0 ? height - lineStyle.bottomInset : height;

            if (lineStyle.topLine) {
                // Top and left lines are drawn at coordinate 1, and bottom and right lines at
                // height or width minus 1.
                canvas.drawLine(x0, 1, x1, 1, lineStyle.paint);
            }

            if (lineStyle.bottomLine) {
                canvas.drawLine(x0, height - 1, x1, height - 1, lineStyle.paint);
            }

            if (lineStyle.leftLine) {
                canvas.drawLine(1, y0, 1, y1, lineStyle.paint);
            }

            if (lineStyle.rightLine) {
                canvas.drawLine(width - 1, y0, width - 1, y1, lineStyle.paint);
            }

            canvas.restore();
        }
    }
}
