/*
 * Draws a single stroked circle outline whose colour, diameter and stroke width come from styled
 * attributes read once at construction. When the configured diameter in dp is positive and smaller
 * than the view's measured width in dp, the circle is centred at that diameter. Otherwise it fills
 * the view, inset on each side by the stroke width.
 */
package com.talvetra.momo.feedlist.widget.avatarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.attrs.ViewAttrs
import app.config.DensityCache
import app.context.AppContext

/**
 * 光圈View
 */
open class RingView(context: Context?, attrs: AttributeSet?)
    : View(context, attrs, 0) {
    var diameter = 0f
    lateinit var ringBounds: RectF
    var ringWidth = 0f
    var ringColor = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
    }


    init {
        context?.apply {
            val typedArray = obtainStyledAttributes(attrs, ViewAttrs.RingView)
            // Index 1 is the diameter in dp (default 45), index 2 is the stroke width in pixels
            // (default 1), and index 0 is the colour.
            diameter = typedArray.getInteger(1, 45).toFloat()
            ringWidth = typedArray.getFloat(2, 1f)
            ringColor = typedArray.getColor(
                    0,
                    resources.getColor(2131099953)
            )
            typedArray.recycle()
        }
        setWillNotDraw(false)
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = measuredWidth
        val h = measuredHeight
        val isHollow = diameter > 0 && diameter < px2dip(w)
        if (isHollow) {
            val borderWidth = ringWidth
            // Example: width 300px, density 3 and diameter 45 give padding (300-135)/2 = 82.5, so
            // with stroke 1 the bounds run from 83.5 to 216.5; the width-based padding is also
            // applied vertically.
            val padding = (w - diameter * resources.displayMetrics.density) / 2
            ringBounds = RectF(padding + borderWidth, padding + borderWidth,
                    w - borderWidth - padding, h - borderWidth - padding)
        } else {
            val borderWidth = ringWidth
            ringBounds = RectF(borderWidth, borderWidth, w - borderWidth, h - borderWidth)
        }
        // 绘制圆形边框
        val borderPaint = Paint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = ringWidth
            color = ringColor
        }
        canvas.drawOval(ringBounds, borderPaint)
    }

    // px 转 dp；DisplayMetrics 首次使用时取自全局 Context 并缓存
    private fun px2dip(px: Int): Int {
        if (px < 0) {
            return 0
        }
        val metrics = DensityCache.displayMetrics ?: synchronized(DensityCache) {
            DensityCache.displayMetrics ?: AppContext.sContext.resources.displayMetrics.also {
                DensityCache.displayMetrics = it
            }
        }
        // Rounds to the nearest value: 100px at density 3 gives 33.33+0.5, which truncates to 33.
        return (px / metrics.density + 0.5f).toInt()
    }
}
