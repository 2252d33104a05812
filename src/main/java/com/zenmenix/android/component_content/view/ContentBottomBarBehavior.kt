package com.zenmenix.android.component_content.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * The article page's bottom bar: it slides away while the page scrolls down and comes back while it scrolls up;
 * while forced to show it stays in place.
 */
class ContentBottomBarBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    private var forceShow = false

    fun setForceShow(forceShow: Boolean) {
        this.forceShow = forceShow
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        child.translationY = if (forceShow) 0f else (child.translationY + dy).coerceIn(0f, child.height.toFloat())
    }
}
