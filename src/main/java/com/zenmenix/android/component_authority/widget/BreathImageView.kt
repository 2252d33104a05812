/*
 * Fades the image's alpha between 1 and 0.4 while the view is attached, taking 1.5 s each way, and
 * stops the fade when the view is detached.
 */
package com.zenmenix.android.component_authority.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An interest logo that slowly fades in and out ("breathes") while it is on screen.
 */
class BreathImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /**
     * An INFINITE animator never ends on its own, so cancelling it on detach is the only thing
     * that stops it.
     */
    private val breath = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f).apply {
        duration = 1500
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        breath.start()
    }

    override fun onDetachedFromWindow() {
        breath.cancel()
        // cancel leaves alpha wherever the fade stopped, such as 0.7, so it is set back to fully
        // opaque.
        alpha = 1f
        super.onDetachedFromWindow()
    }
}
