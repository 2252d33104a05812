package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * Base of the multi-column photo list. Item positions count the list's header row (the refresh header) as
 * position 0, so adapter item i is reported at position i + 1.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends GridView {
	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(this, view, position + 1, id));
	}
}
