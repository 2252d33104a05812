/*
 * Draws the pull-to-refresh header for a SmartRefreshLayout list with two icons: one that grows in
 * and then spins, and one that slides up and plays a frame animation. While the finger drags,
 * onMoving grows the spinning icon from zero and lifts the other icon in step with the pull.
 * onStartAnimator then starts the spin and the loading frames. onFinish stops both and returns the
 * icons to their hidden, idle state. onStateChanged takes no action for any state.
 */
package com.zenmenix.android.lib_core.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import app.util.DimensionUtils

import core.R

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class NewsListRefreshHeader constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    init {
        LayoutInflater.from(context).inflate(R.layout.news_list_refresh_header, this)
    }

    override fun getView(): View = this

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, extendHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val h1 = findViewById<ImageView>(R.id.rotate_icon)
        // Stops the spin started in onStartAnimator, which would otherwise keep running while the icon is
        // hidden.
        h1.clearAnimation()
        // Scale 0 hides the icon until the next drag grows it again in onMoving.
        h1.scaleX = 0f
        h1.scaleY = 0f
        val h2 = findViewById<ImageView>(R.id.anim_icon)
        h2.clearAnimation()
        // Parks the icon 75dp down, further than the 30dp that onMoving starts from. The idle
        // drawable replaces the loading frames started in onStartAnimator.
        h2.translationY = DimensionUtils.dipToPx(75)
        h2.setBackgroundResource(R.drawable.refresh_idle)
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None,
            RefreshState.PullDownToRefresh -> {
            }
            RefreshState.Refreshing -> {
            }
            RefreshState.ReleaseToRefresh -> {
            }
            else -> {
            }
        }
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onMoving(isDragging: Boolean, dragPercent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        // Only finger drags move the icons; while the header settles after release, the last
        // dragged pose is kept.
        if (isDragging) {
            val max = DimensionUtils.dipToPx(30)
            // Example: if 30dp is 90px, a pull at dragPercent 0.5 gives 45px and any pull at or
            // past 1 gives 0, so the icon rises to rest as the header opens.
            val factor = (max - max * dragPercent).coerceAtLeast(0f)
            val h2 = findViewById<ImageView>(R.id.anim_icon)
            h2.translationY = factor
            val h1 = findViewById<ImageView>(R.id.rotate_icon)
            // The spin started in onStartAnimator is applied on top of this fixed tilt.
            h1.rotation = -17f
            // Scale grows linearly with the pull and caps at 1 from dragPercent 1.1 upward; at
            // 0.55 it is 0.5.
            val scale = 1f.coerceAtMost(dragPercent / 1.1f)
            h1.scaleX = scale
            h1.scaleY = scale
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
        val h1 = findViewById<ImageView>(R.id.rotate_icon)
        val rotationAnimation = AnimationUtils.loadAnimation(h1.context, R.anim.rotate)
        // Overrides any interpolator in the anim resource so the spin runs at a constant speed.
        rotationAnimation.interpolator = LinearInterpolator()
        h1.startAnimation(rotationAnimation)

        val h2 = findViewById<ImageView>(R.id.anim_icon)
        h2.setBackgroundResource(R.drawable.refresh_loading)
        val animDrawable: Drawable? = h2.background
        // The frames only run if refresh_loading inflates to an AnimationDrawable; any other
        // drawable is shown without animation.
        if (animDrawable is AnimationDrawable) {
            animDrawable.start()
        }
    }
}
