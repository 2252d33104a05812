/*
 * A GridView for use inside a scrolling parent, which decides on each touch whether the parent may
 * intercept. dispatchTouchEvent records the ACTION_DOWN y position. While the first item is
 * visible, the parent may take over only on a downward drag with the grid at its top. Otherwise
 * the parent is kept out. setScrollState turns the grid's own interception on or off.
 */
package com.zenmenix.android.component_weekly.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridView

class MyGridView(context: Context?, attrs: AttributeSet?) : GridView(context, attrs) {
    private val dispatchEnabled: Boolean = true
    private var interceptEnabled:Boolean = true
    private var firstVisible = 0
    private var downY = 0f
    private var currentY = 0f


    fun setGridViewEnabled(scrollable: Boolean) {

    }

    fun setScrollState(enabled:Boolean){
        interceptEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With interception off, the grid never takes touches away from its child views.
        if(!interceptEnabled) return false
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * A null or empty adapter counts as at top; otherwise the first visible position must be 0 or
     * 1 and the first child's top must be at least 0.
     */
    fun isAtTop(): Boolean {
        if (adapter == null || adapter.isEmpty) return true
        if (firstVisiblePosition <= 1) {
            val firstChildView = getChildAt(0)
            if (firstChildView != null) {
                return firstChildView.top >= 0
            }
        }
        return false
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!dispatchEnabled) {
            parent.requestDisallowInterceptTouchEvent(false)
            return false
        }
        currentY = ev.y
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downY = currentY
        }


        firstVisible = firstVisiblePosition


        if (firstVisible == 0) {
            if (ev.action == MotionEvent.ACTION_MOVE) { //滚动过程停止外层滚动
                // For example, a touch down at y=300 that moves to y=340 gives +40; with the grid
                // at its top, the parent may then intercept.
                if ((currentY - downY < 0 || !isAtTop())) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            } else if (ev.action == MotionEvent.ACTION_UP) {
                // ACTION_UP releases the parent for the next gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        } else {
            parent.requestDisallowInterceptTouchEvent(true)
        }

        return super.dispatchTouchEvent(ev)
    }

}
