package com.velvaro.news.view.swipemenulistview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row with its swipe menu: a drag to the left moves the row's content aside and shows the menu at the right edge;
 * a release past half the menu's width leaves it open, else it closes.
 */
public class SwipeMenuLayout extends FrameLayout {
    private final View contentView;
    private final SwipeMenuView menuView;
    private float downX;
    private boolean open;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, android.view.Gravity.END));
        menuView.setVisibility(INVISIBLE);
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public boolean isOpen() {
        return open;
    }

    public void onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float shift = Math.max(-menuView.getWidth(), Math.min(0, event.getX() - downX + (open ? -menuView.getWidth() : 0)));
                contentView.setTranslationX(shift);
                menuView.setVisibility(shift < 0 ? VISIBLE : INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                if (-contentView.getTranslationX() > menuView.getWidth() / 2f) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
        }
    }

    public void smoothOpenMenu() {
        open = true;
        menuView.setVisibility(VISIBLE);
        contentView.animate().translationX(-menuView.getWidth());
    }

    /** Closes the menu at once, as a row handed to another item must show that item closed. */
    public void closeMenu() {
        open = false;
        contentView.animate().cancel();
        contentView.setTranslationX(0);
        menuView.setVisibility(INVISIBLE);
    }

    public void smoothCloseMenu() {
        open = false;
        contentView.animate().translationX(0).withEndAction(() -> menuView.setVisibility(INVISIBLE));
    }
}
