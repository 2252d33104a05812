/*
 * Turns a vertical drag on the first child into a close gesture. onInterceptTouchEvent saves the
 * down point in downX and downY and takes over once the move is mostly vertical. onTouchEvent then
 * measures each move and the release from that saved point: it shifts the child, fades the
 * drawable from setGradualBackground and tells both listener types, either or both of which may be
 * set.
 */
package com.zenmenix.android.component_content.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The gallery's frame: a vertical drag moves the pictures and fades the background; let go past a quarter of the
 * height it closes the page, otherwise the pictures go back.
 */
class DropdownCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnLayoutScrollListener {
        fun onClose()
        fun onRestore()
        fun onScroll(percentage: Float)
    }

    interface LayoutScrollListener {
        fun onScroll(progress: Float)
        fun onScrollEnd()
        fun onClose()
    }

    private var background: Drawable? = null
    private var onLayoutScrollListener: OnLayoutScrollListener? = null
    private var layoutScrollListener: LayoutScrollListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var downX = 0f

    fun setGradualBackground(drawable: Drawable?) {
        background = drawable
    }

    fun setLayoutScrollListener(listener: OnLayoutScrollListener) {
        onLayoutScrollListener = listener
    }

    fun setLayoutScrollListener(listener: LayoutScrollListener) {
        layoutScrollListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                // Takes the gesture only when the vertical travel passes the slop and beats the
                // horizontal travel, so sideways swipes stay with the children. Raw screen
                // coordinates keep the measure steady while the child moves.
                if (abs(dy) > touchSlop && abs(dy) > abs(ev.rawX - downX)) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Kept at least 1 so the divisions below stay finite before the view has been laid out.
        val height = height.coerceAtLeast(1)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                // Fraction of the height dragged, up or down, capped at 1: with height 2000 and dy
                // -500 it is 0.25, which sets the alpha below to 191.
                val percentage = (abs(dy) / height).coerceAtMost(1f)
                getChildAt(0)?.translationY = dy
                background?.alpha = (255 * (1 - percentage)).toInt()
                onLayoutScrollListener?.onScroll(percentage)
                layoutScrollListener?.onScroll(percentage)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Closing needs more than a quarter of the height: with height 2000, a release 600
                // px from the down point closes, and one 400 px away restores. The close branch
                // leaves the translation and alpha where the drag left them.
                if (abs(event.rawY - downY) > height / 4f) {
                    onLayoutScrollListener?.onClose()
                    layoutScrollListener?.onClose()
                } else {
                    getChildAt(0)?.animate()?.translationY(0f)?.start()
                    background?.alpha = 255
                    onLayoutScrollListener?.onRestore()
                    layoutScrollListener?.onScrollEnd()
                }
            }
        }
        // Always claims the event so the remaining moves and the release keep arriving here.
        return true
    }
}
