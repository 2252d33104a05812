/*
 * Scales the whole view with a pinch, handing only touches with two or more pointers to a
 * ScaleGestureDetector; setZoomable(false) stops that and snaps back to 1x.
 */
package com.zenmenix.android.component_content.view.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A gallery picture that pinches to zoom (1x to 3x) unless zooming is switched off (a locked, paid picture).
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var zoomable = true
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Each step's factor multiplies the running scale, which is kept between 1 and 3: at
            // 2.5, a factor of 1.4 gives 3.5, held at 3.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 3f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    fun setZoomable(zoomable: Boolean) {
        this.zoomable = zoomable
        if (!zoomable) {
            scale = 1f
            scaleX = 1f
            scaleY = 1f
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Multi-touch is consumed here, and single-finger events go to the image view's own
        // handling.
        if (zoomable && event.pointerCount > 1) {
            scaleDetector.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }
}
