/*
 * A RecyclerView that decides on each touch event whether its parent may intercept the gesture.
 * Down records the raw start point and blocks the parent. Each later move beyond the slop decides
 * again from the total offset since down. The parent is released when the drag runs across the
 * list axis or when the list cannot scroll further that way.
 */
package com.zenmenix.android.lib_component.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class RecyclerViewExtendIntercept(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * A quarter of the system slop, so the decision starts after a shorter drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 4

    private fun canScrollOnDelta(delta: Float): Boolean {

        // A finger moving by a positive delta scrolls back toward the start, so the sign is
        // flipped: deltaY = 30 asks canScrollVertically(-1).
        val direction = -Math.signum(delta).toInt()

        return if (isHorizontalLayout()) {
            canScrollHorizontally(direction)
        } else {
            canScrollVertically(direction)
        }
    }

    /**
     * Any layout manager other than a LinearLayoutManager, or none at all, counts as vertical.
     */
    private fun isHorizontalLayout(): Boolean {
        (layoutManager as? LinearLayoutManager)?.let {
            return it.orientation == LinearLayoutManager.HORIZONTAL
        }
        return false
    }

    // Hands the gesture back to the parent when it runs across the list direction or the list cannot scroll further.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.rawX - downX
                val deltaY = ev.rawY - downY
                if (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop) {
                    if ((isHorizontalLayout() && abs(deltaY) > abs(deltaX))
                        || !canScrollOnDelta(if (isHorizontalLayout()) deltaX else deltaY)
                    ) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
