/*
 * Holds one menu button's settings in package-private fields that SwipeMenuView copies straight
 * into a TextView. titleSize goes to setTextSize, so it counts in sp, and width becomes the
 * button's layout width. Until setWidth is called, width stays 0, which gives the button no width.
 */
package com.velvaro.news.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: its title, colours and width (px). */
public class SwipeMenuItem {
    final Context context;
    String title;
    int titleColor;
    int titleSize = 16;
    Drawable background;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setTitleSize(int size) {
        titleSize = size;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
