/*
 * Adds swipe-to-reveal menus to the rows of an AutoListView. onTouchEvent sorts each gesture into
 * a vertical scroll, which the list handles, or a horizontal swipe, which goes to the row's
 * SwipeMenuLayout while the list is sent ACTION_CANCEL. touchView and touchPosition are carried
 * across gestures to remember which row is open. A later touch on another row closes that menu,
 * and a touch on the same row drags it. setAdapter wraps the caller's adapter so each menu is
 * filled by menuCreator and menu clicks reach onMenuItemClickListener.
 */
package com.velvaro.news.view.swipemenulistview;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;

import com.velvaro.news.view.AutoListView;

public class SwipeMenuListView extends AutoListView {

    /**
     * Gesture states: undecided until movement passes a threshold, then swipe or scroll for the
     * rest of the gesture.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;
    /**
     * Both thresholds start in dp and are turned into pixels once by init.
     */
    private int maxYOffset = 5;
    private int maxXOffset = 3;
    private float downX;
    private float downY;
    private int touchState;
    private int touchPosition;
    private MenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    /**
     * Row whose menu is being dragged or is open. It is kept after ACTION_UP while its menu stays
     * open.
     */
    private SwipeMenuLayout touchView;
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * applyDimension multiplies by the screen density, so 3 dp is 6 px on a density-2.0 screen.
     */
    private int dpToPx(int dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    private void init() {
        // After this, the thresholds are 6 px and 10 px on a density-2.0 screen, and every later
        // comparison uses pixels.
        maxXOffset = dpToPx(maxXOffset);
        maxYOffset = dpToPx(maxYOffset);
        touchState = TOUCH_NONE;
    }

    public void openMenu(int position) {
        // open the list item at then specify position.
        if (position < getFirstVisiblePosition() || position > getLastVisiblePosition()) {
            return;
        }
        // Child views exist only for visible rows, so the adapter position is turned into a child
        // index: if the first visible row is 10, position 12 is child 2.
        int item = position - getFirstVisiblePosition();
        View view = getChildAt(item);
        if (view instanceof SwipeMenuLayout) {
            this.touchPosition = position;
            // Only one menu is open at a time, so any other open row is closed first.
            if (touchView != null && touchView.isOpen()) {
                touchView.smoothCloseMenu();
            }
            touchView = (SwipeMenuLayout) view;
            touchView.smoothOpenMenu();
        }
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no row under gesture, every event except a new press goes straight to the list.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null) {
            return super.onTouchEvent(ev);
        }
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int oldPos = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;

                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

                // A press on the row whose menu is already open starts in swipe state, so the user
                // can drag that menu shut.
                if (touchPosition == oldPos && touchView != null
                        && touchView.isOpen()) {
                    touchState = TOUCH_SWIPE;
                    touchView.onSwipe(ev);
                    return true;
                }

                // pointToPosition returns an adapter position, so the first visible position is
                // subtracted to get the child index.
                View view = getChildAt(touchPosition - getFirstVisiblePosition());

                // A press anywhere else while a menu is open only closes it. touchView is cleared
                // first, so the recursive cancel falls through to the list and the press neither
                // clicks nor scrolls.
                if (touchView != null && touchView.isOpen()) {
                    touchView.smoothCloseMenu();
                    touchView = null;
                    // try to cancel the touch event
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    onTouchEvent(cancelEvent);
                    return true;
                }

                if (view instanceof SwipeMenuLayout) {
                    touchView = (SwipeMenuLayout) view;
                }

                if (touchView != null) {
                    touchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the press point, so a slow drag adds up until it
                // crosses a threshold.
                float dy = Math.abs((ev.getY() - downY));
                float dx = Math.abs((ev.getX() - downX));
                if (touchState == TOUCH_SWIPE) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                    }
                    // Clears the pressed highlight and cancels the list's own handling, so a swipe
                    // never also becomes a row click or a scroll.
                    this.getSelector().setState(new int[]{0});
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (touchState == TOUCH_NONE) {

                    // Vertical is tested first, so a diagonal drag of dy 12 px and dx 20 px at
                    // density 2.0 (thresholds 10 and 6) becomes a scroll.
                    if (Math.abs(dy) > maxYOffset) {
                        touchState = TOUCH_SCROLL;
                        break;
                    } else if (dx > maxXOffset) {
                        touchState = TOUCH_SWIPE;
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchPosition);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_SWIPE) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                        // A menu that ended closed is forgotten, so onSwipeEnd then receives -1
                        // instead of the row position.
                        if (!touchView.isOpen()) {
                            touchPosition = -1;
                            touchView = null;
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }

                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // menuCreator and onMenuItemClickListener are read on each call, so they may be set before
        // or after the adapter.
        super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {
            @Override
            public void create(SwipeMenu menu) {
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
            }

            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                boolean flag = false;
                if (onMenuItemClickListener != null) {
                    flag = onMenuItemClickListener.onMenuItemClick(view.getPosition(),
                            menu, index);
                }
                // A listener that returns true keeps the menu open. With no listener, or false,
                // the open row closes.
                if (touchView != null && !flag) {
                    touchView.smoothCloseMenu();
                }
            }

        });
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(
            OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOpenInterpolator(Interpolator openInterpolator) {
        this.openInterpolator = openInterpolator;
    }

    /**
     * Returning true from onMenuItemClick keeps the menu open after the click.
     */
    public static interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public static interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

}
