package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's pull-to-refresh view: the library's one (pull down at the top, or setRefreshing()) with a header that
 * tells when the list was last updated, and listeners for a pull from the start or from the end.
 */
public abstract class PullToRefreshBase<T extends View> extends com.handmark.pulltorefresh.library.PullToRefreshBase<T> {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public View getHeaderLayout() {
		return header;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setText(label);
		header.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}

	/** "最后更新：" and the time (ms since 1970); nothing when the list was never loaded (0). */
	public void setLastUpdatedLabel(long millis) {
		setLastUpdatedLabel(millis <= 0 ? null
				: "最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis)));
	}

	@SuppressWarnings("unchecked")
	public void setOnRefreshListener(final OnRefreshListener<T> listener) {
		super.setOnRefreshListener(v -> listener.onRefresh((PullToRefreshBase<T>) v));
	}

	/** A pull from the start calls onPullDownToRefresh (only that pull is supported). */
	@SuppressWarnings("unchecked")
	public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
		super.setOnRefreshListener(v -> listener.onPullDownToRefresh((PullToRefreshBase<T>) v));
	}
}
