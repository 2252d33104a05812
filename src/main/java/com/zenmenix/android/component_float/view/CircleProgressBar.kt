/*
 * Draws a red ring four density-independent pixels wide, whose arc covers progress out of max.
 * Setting either property invalidates the view, so the next draw uses the new value.
 */
package com.zenmenix.android.component_float.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The ring round the mini player's cover: progress of max, drawn clockwise from the top.
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var max = 0L
        set(value) { field = value; invalidate() }

    var progress = 0L
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.RED
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With max zero or below nothing is drawn, which also keeps the division below from
        // dividing by zero.
        if (max <= 0L) return
        // Insets the arc by half the stroke width so the stroke's outer edge is not clipped by the
        // view's bounds.
        val half = paint.strokeWidth / 2
        rect.set(half, half, width - half, height - half)
        // Example: max 200 and progress 50 gives a sweep of 360 * 50 / 200 = 90 degrees, from the
        // top to the right; progress 300 is clamped to 200 and draws the full circle.
        canvas.drawArc(rect, -90f, 360f * progress.coerceIn(0L, max) / max, false, paint)
    }
}
