/*
 * Pull-to-refresh header that sizes and positions an arrow and a loading image while the user
 * drags, then animates them during the refresh. onMoving raises the loading image and grows the
 * arrow with the drag percent. onStartAnimator spins the arrow and starts the frame animation set
 * as the image's background. onFinish stops both, hides the arrow by scaling it to zero and lowers
 * the image with the idle background. State changes and the other callbacks do nothing.
 */
package com.zenmenix.android.lib_component.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import app.theme.attrs.ComponentLayoutIds
import app.theme.attrs.ResourceIds
import app.theme.attrs.ThemeConstants
import app.theme.attrs.TimeIcons
import app.util.DimensionUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class NewsListRefreshHeader(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    init {

        LayoutInflater.from(context).inflate(ComponentLayoutIds.news_list_header, this)


    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        val arrowImage = findViewById<ImageView>(ResourceIds.arrowImage)
        val rotateAnimation: Animation = AnimationUtils.loadAnimation(
            arrowImage.context,
            ThemeConstants.rotate
        )
        rotateAnimation.interpolator = LinearInterpolator()
        arrowImage.startAnimation(rotateAnimation)
        val headImage: ImageView = findViewById(ResourceIds.loadingImage)
        // The background is set first so the cast below can find an AnimationDrawable; if the
        // resource is not one, the safe cast skips the start.
        headImage.setBackgroundResource(TimeIcons.pullAnimationBackground)
        (headImage.background as? AnimationDrawable)?.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val arrowImage = findViewById<ImageView>(ResourceIds.arrowImage)
        arrowImage.clearAnimation()
        // Zero scale hides the arrow until the next drag scales it up again.
        arrowImage.scaleX = 0f
        arrowImage.scaleY = 0f
        val headImage: ImageView = findViewById(ResourceIds.loadingImage)
        headImage.clearAnimation()
        // 75dp sits below the 30dp starting point used while dragging, so the image stays lower
        // after a refresh until the next drag moves it.
        headImage.translationY = DimensionUtils.dipToPx(75)
        headImage.setBackgroundResource(TimeIcons.idleBackground)
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            else -> {
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Only finger drags move the views; movement during the layout's own rebound leaves them
        // as they are.
        if (isDragging) {
            val base = DimensionUtils.dipToPx(30)
            // The image rises from 30dp at percent 0 to 0 at percent 1 and stays at 0 beyond that.
            // If 30dp is 90px, percent 0.5 gives 45px.
            val translationY: Float = (base - base * percent).coerceAtLeast(0f)
            findViewById<ImageView>(ResourceIds.loadingImage).translationY = translationY
            findViewById<ImageView>(ResourceIds.arrowImage).run {
                rotation = -17f
                // The scale is percent divided by 1.1, capped at 1. Percent 0.55 gives 0.5, and
                // any percent of 1.1 or more gives 1.
                val scale = 1f.coerceAtMost(percent / 1.1f)
                scaleX = scale
                scaleY = scale
            }
        }
    }

    /**
     * Declines programmatic auto-opening.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
