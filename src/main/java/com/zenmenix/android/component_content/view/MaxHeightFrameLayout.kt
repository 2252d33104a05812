/*
 * Caps the measured height by swapping the parent's height spec for an AT_MOST spec of maxHeight
 * whenever maxHeight is positive.
 */
package com.zenmenix.android.component_content.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A FrameLayout no taller than maxHeight (px; 0: no limit): the gallery's picture description.
 */
class MaxHeightFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var maxHeight = 0
        set(value) {
            field = value
            // Remeasures so a new cap takes effect.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The cap replaces the parent's limit: with maxHeight 600, content wanting 900 gets 600,
        // and content wanting 300 keeps 300.
        val spec = if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
