package com.velvaro.news.adapter;

import android.view.LayoutInflater;
import android.view.View;

/** Makes and fills the item views of a CommonAdapter. */
public abstract class ViewBuilder<T> {
	public abstract View createView(LayoutInflater inflater, int position, T data);

	public abstract void updateView(View view, int position, T data);
}
