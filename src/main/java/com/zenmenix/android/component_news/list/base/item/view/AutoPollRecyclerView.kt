/*
 * A RecyclerView that scrolls its content sideways by itself. start() posts the inner task after
 * 800 ms, and each run scrolls 3 px and then reposts itself every 50 ms for as long as polling and
 * started are both true. stop() clears polling and removes any queued run. The touch overrides
 * take over any gesture that moves horizontally from its down point, and they swallow move events.
 */
package com.zenmenix.android.component_news.list.base.item.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 支持自动轮播的 RecyclerView
 */
class AutoPollRecyclerView : RecyclerView {

    private var polling: Boolean = false
    private var started: Boolean = false

    var autoPollTask: AutoPollTask

    /**
     * The task holds this view through a weak reference, so a queued run does not keep a detached
     * view alive.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        autoPollTask = AutoPollTask(this)
    }

    private var touchState: Int = 0
    private val downPoint: PointF = PointF()

    /**
     * Any nonzero horizontal offset counts as a swipe. For example, a down at x=100 followed by a
     * move to x=100.5 returns true.
     */
    fun isHorizontalSwipe(downPointF: PointF, moveEvent: MotionEvent): Boolean {
        return moveEvent.action == MotionEvent.ACTION_MOVE && abs(moveEvent.x - downPointF.x) > 0
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchState = 0
                // The down position is the reference that later move events are compared against.
                downPoint.set(e.x, e.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isHorizontalSwipe(downPoint, e)) {
                    touchState = 1
                    // Returning true takes the gesture away from the child views.
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Move events are consumed without calling super, so the list does not follow the finger
        // while it is being dragged.
        if (e.action == MotionEvent.ACTION_MOVE) return true
        return super.onTouchEvent(e)
    }

    /**
     * 开始自动轮播
     */
    fun start() {
        // Stopping first removes a run that is already queued, so a second start() does not add a
        // second loop.
        if (polling) stop()
        started = true
        polling = true
        postDelayed(autoPollTask, 800)
    }

    /**
     * 停止自动轮播
     */
    fun stop() {
        polling = false
        removeCallbacks(autoPollTask)
    }

    class AutoPollTask(reference: AutoPollRecyclerView) : Runnable {
        private val viewRef: WeakReference<AutoPollRecyclerView> = WeakReference(reference)

        override fun run() {
            val view = viewRef.get()
            if (view != null && view.polling && view.started) {
                var lm = view.layoutManager as LinearLayoutManager
                lm.orientation = RecyclerView.HORIZONTAL
                // When the last visible position reaches Integer.MAX_VALUE - 1, the list jumps
                // back to position 0 before it scrolls.
                if (lm.findLastVisibleItemPosition() == Integer.MAX_VALUE - 1) {
                    view.scrollToPosition(0)
                }
                view.scrollBy(3, 0)
                // This repost is what keeps the loop going, and stop() ends it by removing the
                // callback.
                view.postDelayed(view.autoPollTask, 50)
            }
        }
    }

    companion object

}
