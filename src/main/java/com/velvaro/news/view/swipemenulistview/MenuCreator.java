package com.velvaro.news.view.swipemenulistview;

/** Makes the menu that a row of a SwipeMenuListView shows when it is swiped. */
public interface MenuCreator {
    void create(SwipeMenu menu);
}
