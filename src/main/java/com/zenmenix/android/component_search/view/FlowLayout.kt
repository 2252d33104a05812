/*
 * Measures and places children in rows in two passes that must agree. onMeasure wraps when the
 * next child would pass the padded width and stops once a row past maxLine starts. onLayout
 * repeats the same wrapping to place each child. Gone children are skipped in both passes.
 * Children that fall past the last allowed row get a zero-size rectangle.
 */
package com.zenmenix.android.component_search.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /** At most this many rows are shown; the children past them are left out. */
    var maxLine = Int.MAX_VALUE

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This is the width left for children. In UNSPECIFIED mode the size sets no limit, so
        // measuring never wraps.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        var rows = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            // x > 0 keeps a child wider than the row on the current row instead of wrapping onto
            // an empty row. E.g. with maxWidth 100 and widths 60 then 50, the 50 starts row 2.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                // Breaking here ends the loop, so the height covers only the allowed rows and
                // later children are not measured in this pass.
                if (++rows > maxLine) break
                y += rowHeight
                x = 0
                rowHeight = 0
            }
            x += w
            widest = maxOf(widest, x)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // The height is the sum of the rows above plus the tallest child of the last row, plus
        // vertical padding.
        val height = y + rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var rows = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            // Uses the same wrapping test as onMeasure, measured from paddingLeft against the
            // laid-out width.
            if (x > paddingLeft && x + w > maxRight) {
                if (++rows > maxLine) {
                    // A child that would start a row past maxLine gets an empty rectangle at the
                    // origin, so it takes no visible space.
                    child.layout(0, 0, 0, 0)
                    continue
                }
                y += rowHeight
                x = paddingLeft
                rowHeight = 0
            }
            child.layout(x, y, x + w, y + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
