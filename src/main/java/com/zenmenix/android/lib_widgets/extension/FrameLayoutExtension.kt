/*
 * Subclasses FrameLayout with a protected no-argument constructor that passes a null Context to
 * the base class.
 */
package com.zenmenix.android.lib_widgets.extension

import android.view.MotionEvent
import android.widget.FrameLayout

// Every callback ends by throwing; the view is not meant to be used.
class FrameLayoutExtension protected constructor() : FrameLayout(null) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The base implementation runs fully before the throw, so its side effects still happen.
        super.onSizeChanged(w, h, oldw, oldh)
        throw NullPointerException()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        throw NullPointerException()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        throw NullPointerException()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A null event already throws here; a non-null one reaches the explicit throw, so the
        // method never returns a value.
        ev!!
        throw NullPointerException()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event!!
        throw NullPointerException()
    }
}
