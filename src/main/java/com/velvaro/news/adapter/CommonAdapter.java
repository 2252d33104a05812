/*
 * Hands item views to a ViewBuilder. createView runs only when no recycled view is offered, and
 * updateView fills the view for its row on every call.
 */
package com.velvaro.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A list adapter whose item views a ViewBuilder makes. */
public class CommonAdapter<T> extends AbstractAdapter<T> {
	private final LayoutInflater inflater;
	private final ViewBuilder<T> builder;

	public CommonAdapter(LayoutInflater inflater, ViewBuilder<T> builder) {
		this.inflater = inflater;
		this.builder = builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = list.get(position);
		// A recycled view may have been built for another item, so updateView must set every field
		// that differs between items.
		View view = convertView != null ? convertView : builder.createView(inflater, position, data);
		builder.updateView(view, position, data);
		return view;
	}
}
