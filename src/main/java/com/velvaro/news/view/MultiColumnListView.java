/*
 * A two-column list that calls an OnLoadMoreListener when scrolling reaches the last item, then
 * stays silent until onLoadMoreComplete clears the loadingMore flag.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/** The photo list in two columns; reaching its end asks for more (once, until onLoadMoreComplete). */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	/**
	 * Stops repeated onLoadMore calls, since onScroll fires on every scroll step while the end is
	 * in view.
	 */
	private boolean loadingMore;
	private boolean footerShown;

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// With 40 items, the first visible at 36 and 4 visible, 36 + 4 >= 40 triggers a
				// load; an empty list (total 0) never does.
				if (total > 0 && first + visible >= total && !loadingMore && loadMoreListener != null) {
					loadingMore = true;
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Shows that more items are loading (as the list's footer state). */
	public void setLoadMore() {
		footerShown = true;
	}

	public void stopLoadMore() {
		footerShown = false;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}
}
