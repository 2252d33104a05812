/*
 * Extends the app bar scrolling-view behavior so that, each time the app bar moves, the following
 * view's bottom padding is set to the app bar's remaining scroll distance. The parent's offset
 * result is kept and combined with whether the padding changed.
 */
package com.zenmenix.android.component_fm.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behavior which should be used by a scrolling view which follows a {@link AppBarLayout}.
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    public AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(
            CoordinatorLayout parent, View child, View dependency) {
        // Caches the first dependency; later calls reuse it even if a different view is passed.
        if (appBarLayout == null)
            appBarLayout = (AppBarLayout) dependency;
        // 读取super.onDependentViewChanged的结果
        boolean handleByParent = super.onDependentViewChanged(parent, child, dependency);
        // Example: scroll range 200 with top 0 gives 200, top -150 gives 50, and fully collapsed
        // at -200 gives 0.
        int bottomInset = computeBottomInset(appBarLayout);
        // Padding is set and layout requested only when the value changes, not on every callback.
        boolean bottomPaddingNeedReset = bottomInset != child.getPaddingBottom();
        if (bottomPaddingNeedReset) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomInset);
            child.requestLayout();
        }
        // Reports a change when either the padding or the parent's offset handling changed the
        // child.
        return bottomPaddingNeedReset || handleByParent;
    }

    public final int computeBottomInset(AppBarLayout header) {
        return header.getTotalScrollRange() + header.getTop();
    }


}
