package com.velvaro.news.view.drag;

/** The drag state of the page layout; 1 while the upper layer is dragged open. */
public class LayoutState {
	public static int state;
}
