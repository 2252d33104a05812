/*
 * Draws a ring of dotCount dots around the centre of the largest square that fits the view, and
 * turns the ring in angleStep jumps driven by an integer ValueAnimator. onSizeChanged sets the dot
 * radii and alphas through layoutDots. The animator's update listener stores the current step and
 * invalidates the view, and onDraw rotates the canvas by that step before drawing. The animator is
 * started on attach and when the view becomes visible. It is cancelled and discarded on detach or
 * when the view is not visible, so a new one is built next time.
 */
package com.zenmenix.android.lib_widgets.loading

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.animation.ValueAnimator.INFINITE
import android.animation.ValueAnimator.RESTART
import android.animation.ValueAnimator.ofInt
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 带旋转动画的Loading控件
 */
class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //圆点个数
    private val dotCount = 12

    //每个圆点之间的角度
    private val angleStep = 360 / dotCount

    //当前动画步数0~dotCount-1
    private var animatedStep: Int = 0

    //圆点中心距顶部的距离
    private var dotCenter: Float = 0f

    //半径数组
    private val dotRadii = FloatArray(dotCount)

    //透明度数组
    private val dotAlphas = IntArray(dotCount)
    /**
     * Null until the first start. stopAnimation sets it back to null, so the next startAnimation
     * builds a fresh instance.
     */
    private var animator: ValueAnimator? = null
    /**
     * Side of the square drawing area. It stays 0 until onSizeChanged runs, and onDraw draws
     * nothing while it is 0.
     */
    private var viewSize: Int = 0
    private var paint = Paint()
    /**
     * Read only when the animator is created, so a new value takes effect after the next stop and
     * start.
     */
    var animatorDuration: Long = 1000L
    var circleColor = Color.parseColor("#888888")
        set(value) {
            field = value
            // onDraw overwrites the alpha of this color with each dot's own alpha.
            paint.color = value
            invalidate()
        }

    init {
        paint.isAntiAlias = true//抗锯齿
        paint.style = Paint.Style.FILL//填充
        paint.color = circleColor
    }

    /**
     * 借助动画更新视图
     */
    private val updateListener = AnimatorUpdateListener { animation ->
        applyAnimatedValue(animation)
    }

    /**
     * 更新视图
     */
    private fun applyAnimatedValue(animation: ValueAnimator) {
        animatedStep = animation.animatedValue as Int
        invalidate()
    }

    /**
     * 计算假设间隔是dip，那么各圆点的半径就应为dip * 2、dip * 1.75f、dip * 1.5f ... 类推。
     */
    private fun layoutDots(size: Int) {
        viewSize = size
        // Twelve dots times 2 * dip fill the side. For example, a size of 240 gives dip 10, so the
        // radii run from 10 to 20.
        val dip = size / (dotCount * 2f)
        for (i in 0 until dotCount) {
            // Indices 0 to 6 form a faint tail. Size and alpha rise to a peak at 10, with 9 and 11
            // beside it. Every i from 0 to 11 matches a branch.
            when (i) {
                0, 1, 2, 3, 4, 5, 6 -> {
                    dotRadii[i] = dip
                    dotAlphas[i] = 127
                }
                7 -> {
                    dotRadii[i] = dip * 1.25f
                    dotAlphas[i] = 178
                }
                8 -> {
                    dotRadii[i] = dip * 1.5f
                    dotAlphas[i] = 204
                }
                9, 11 -> {
                    dotRadii[i] = dip * 1.75f
                    dotAlphas[i] = 229
                }
                10 -> {
                    dotRadii[i] = dip * 2f
                    dotAlphas[i] = 255
                }
            }
        }
        //一共画12个圆点，圆点中心距顶部的距离是最大圆点的半径
        dotCenter = dip * 2
        invalidate()
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        if (null == animator) {//定义属性动画
            //动画值0~dotCount-1
            animator = ofInt(0, dotCount - 1)
            animator?.addUpdateListener(updateListener)
            animator?.duration = animatorDuration
            animator?.repeatMode = RESTART//从第1个开始
            animator?.repeatCount = INFINITE//无限循环
            animator?.interpolator = LinearInterpolator()//不停顿的移动
            animator?.start()
        } else if (animator?.isStarted == true) {
            return
        } else {//开始动画
            animator?.start()
        }
    }

    /**
     * 停止动画
     */
    private fun stopAnimation() {
        if (animator != null) {
            // After this, no more updates reach the view, and the last animatedStep stays, so the
            // ring is drawn still.
            animator?.removeUpdateListener(updateListener)
            animator?.removeAllUpdateListeners()
            animator?.cancel()
            animator = null
        }
    }

    /**
     * Attach监听
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    /**
     * Detach监听
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * 界面渲染
     */
    override fun onDraw(canvas: Canvas) {
        if (viewSize > 0) {
            //旋转的角度
            canvas.rotate(
                animatedStep * angleStep.toFloat(), viewSize / 2f, viewSize / 2f
            )
            //画第一个圆-正上方
            for (i in 0 until dotCount) {
                // Each pass adds another angleStep, so dot i sits (animatedStep + i) * angleStep
                // degrees clockwise from the top. For example, at step 2 the brightest dot, 10,
                // lands at 360 degrees, which is straight up.
                paint.alpha = dotAlphas[i]
                canvas.drawCircle(viewSize / 2f, dotCenter, dotRadii[i], paint)
                canvas.rotate(angleStep.toFloat(), viewSize / 2f, viewSize / 2f)
            }
        }
    }

    /**
     * 重新测量大小
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The smaller side is used, so in a non-square view the ring is centred viewSize / 2 from
        // the left and top edges.
        val size: Int = w.coerceAtMost(h)
        layoutDots(size)
    }

    /**
     * 隐藏和出现回调
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any state other than VISIBLE stops and discards the animator.
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }
}
