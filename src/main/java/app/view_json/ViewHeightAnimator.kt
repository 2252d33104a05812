/*
 * Animates a view's height between zero and its content height to show or hide it, switching its
 * visibility at the proper end of the animation. toggleHeightAnimation picks the start and end
 * heights, animateHeight runs a ValueAnimator that writes each frame's value into the view's
 * layout params, and VisibilityAnimatorListener makes the view visible when an expansion starts
 * and gone when a collapse ends.
 */
package app.view_json

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Point
import android.view.Display
import android.view.View
import android.view.ViewGroup
import com.growingio.android.sdk.autoburry.VdsAgent

object ViewHeightAnimator {

    class VisibilityAnimatorListener(
        private val visible: Boolean, private val view: View
    ) : AnimatorListenerAdapter() {
        /**
         * Setting GONE only at the end keeps a collapsing view on screen while it shrinks.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!visible){
                view.visibility = View.GONE
                VdsAgent.onSetViewVisibility(view, View.GONE)
            }
        }

        /**
         * Making the view visible before the first frame lets an expansion be seen growing from
         * height zero.
         */
        override fun onAnimationStart(animation: Animator) {
            if (visible) {
                view.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(view, View.VISIBLE)
            }
            super.onAnimationStart(animation)
        }
    }




    fun toggleHeightAnimation(activity:Activity,view: View, visible: Boolean, duration: Long) {
        val startHeight: Int
        val endHeight: Int

        if (visible) {
            val defaultDisplay: Display = activity.windowManager.defaultDisplay
            val size = Point()

            defaultDisplay.getSize(size)
            /**
             * 宽 高
             */
            view.measure(
                View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            startHeight = 0
            endHeight = view.measuredHeight
        } else {
            // Collapsing starts from the height the view currently has on screen.
            startHeight = view.height
            endHeight = 0
        }

        animateHeight(view, startHeight, endHeight, visible, duration)
    }

    fun animateHeight(
            view: View,
            startHeight: Int,
            endHeight: Int,
            visible: Boolean,
            duration: Long
    ) {
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        val layoutParams = view.layoutParams

        // The same layout params object is updated every frame, so the view must already have
        // layout params; after the run its height stays fixed at endHeight, for example 0 after a
        // collapse, instead of returning to wrap content.
        animator.addUpdateListener { valueAnimator -> applyAnimatedHeight(layoutParams, view, valueAnimator) }

        animator.addListener(VisibilityAnimatorListener(visible,view))

        animator.duration = duration

        animator.start()
    }

    private fun applyAnimatedHeight(layoutParams: ViewGroup.LayoutParams,
                                    view: View,
                                    animator: ValueAnimator) {
        val animatedHeight = animator.animatedValue as Int
        layoutParams.height = animatedHeight
        view.layoutParams = layoutParams
        view.requestLayout()
    }

}
