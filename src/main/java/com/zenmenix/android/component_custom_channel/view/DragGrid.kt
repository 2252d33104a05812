package com.zenmenix.android.component_custom_channel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * The grid of the user's channels: shows every row (it sits in a scrolling page) and reports a long press on an item.
 */
class DragGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {

    fun setOnMyItemLongClickListener(listener: () -> Unit) {
        setOnItemLongClickListener { _, _, _, _ ->
            listener()
            true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
