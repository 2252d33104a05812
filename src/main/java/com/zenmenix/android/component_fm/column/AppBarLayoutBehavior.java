/*
 * Adjusts how an AppBarLayout handles nested scrolling so that a fling does not fight a new touch.
 * A non-touch nested pre-scroll sets nestedFlingActive, and the next intercepted touch event
 * copies it into touchLocked. While touchLocked is set, nested pre-scroll and scroll callbacks are
 * dropped, until onStopNestedScroll clears both flags. New touches and new nested scrolls cancel
 * the app bar's own fling, and a nested fling stops once the app bar reaches either end.
 */
package com.zenmenix.android.component_fm.column;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {


    public boolean nestedFlingActive;
    public boolean touchLocked;

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nestedFlingActive = true;
        }
        // While locked, the consumed array is left untouched, so the scroll is not applied to the
        // app bar.
        if (!touchLocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            stopNestedScrollAtEdge(dy, child, target, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout parent,
            AppBarLayout child,
            View directTargetChild,
            View target,
            int nestedScrollAxes,
            int type) {
        // Stops any running app bar fling before the new nested scroll begins, so the two do not
        // move the bar at once.
        cancelFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }



    @Override
    public void onStopNestedScroll(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Both flags reset at the end of every nested scroll, whether touch or non-touch.
        nestedFlingActive = false;
        touchLocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(
            CoordinatorLayout parent,
            AppBarLayout child,
            MotionEvent ev) {
        // Re-evaluated on every intercepted event, so a touch arriving during a nested fling locks
        // the behavior.
        touchLocked = nestedFlingActive;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedScroll(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int type) {
        if (!touchLocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            // Uses the unconsumed distance, the part left over after the scrolling child has
            // scrolled.
            stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
        }
    }

    /**
     * cancels fling action of appbar by reflection.
     *
     * @param child the appbar instance
     */
    public final void cancelFling(AppBarLayout child) {
        try {
            /*
             * get AppbarLayout.Behavior's parent class
             */
            Class<?> herit = getClass().getSuperclass().getSuperclass();
            Field fieldRunnable = herit.getDeclaredField("mFlingRunnable");
            Field fieldScroller = herit.getDeclaredField("mScroller");
            fieldRunnable.setAccessible(true);
            fieldScroller.setAccessible(true);
            final Runnable flingRunnable = (Runnable) fieldRunnable.get(this);
            final OverScroller overScroller = (OverScroller) fieldScroller.get(this);
            // Unposts the pending fling step and clears the field so the parent does not reuse it.
            if (flingRunnable != null) {
                child.removeCallbacks(flingRunnable);
                fieldRunnable.set(this, null);
            }
            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException ne) {
            ne.printStackTrace();
        } catch (IllegalAccessException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * stops a non-touch nested scroll once the appbar is fully expanded or fully collapsed.
     */
    public final void stopNestedScrollAtEdge(int dy, AppBarLayout abl, View target, int type) {
        // Touch scrolls are never stopped here.
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        int totalRange = abl.getTotalScrollRange();
        // Offset 0 means fully expanded and -totalRange means fully collapsed. Example: range 300,
        // offset -300 and dy 20 make showing true, so the fling is stopped.
        boolean hiding = dy < 0 && getTopAndBottomOffset() == 0;
        boolean showing = dy > 0 && getTopAndBottomOffset() == -totalRange;
        if (hiding || showing) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }


}
