package com.velvaro.news.view.swipemenulistview;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The buttons of a row's swipe menu, side by side; a tap tells the listener the button's index. */
public class SwipeMenuView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    private final SwipeMenu menu;
    private int position;

    public SwipeMenuView(SwipeMenu menu, OnItemClickListener listener) {
        super(menu.getContext());
        this.menu = menu;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            button.setTextSize(item.titleSize);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            final int index = i;
            button.setOnClickListener(v -> listener.onItemClick(this, this.menu, index));
            addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
    }

    /** The list position of the row this menu belongs to. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
