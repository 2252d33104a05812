package com.velvaro.news.view.swipemenulistview;

/** A MenuCreator under the name that the focus list gives it. */
public interface SwipeMenuCreator extends MenuCreator {
}
