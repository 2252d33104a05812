/*
 * Keeps a bottom bar in step with an AppBarLayout inside a CoordinatorLayout by moving it down as
 * far as the app bar has scrolled up.
 */
package com.zenmenix.android.lib_widgets.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<View> {


    /**
     * CoordinatorLayout needs this two-argument constructor to create the behavior from XML.
     */
    public BottomBarBehavior(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * 监听AppBarLayout偏移，并同步在底部Bar做偏移可以保持其原来相对位置
     */
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // An app bar top of -120 moves the child down 120; returning true reports the change.
        child.setTranslationY(Math.abs(dependency.getTop()));
        return true;
    }
}
