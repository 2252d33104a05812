package com.zenmenix.android.lib_component.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/** A text view that takes one compound drawable at a given size. */
class DrawableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** position is 0 for left, 1 for top, 2 for right and 3 for bottom; the other drawables stay. */
    fun setDrawable(position: Int, drawable: Drawable?, width: Int, height: Int) {
        drawable?.setBounds(0, 0, width, height)
        val drawables = compoundDrawables
        drawables[position] = drawable
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
    }
}
