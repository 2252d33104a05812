package com.velvaro.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** An expandable list whose open group's header stays pinned at the top while its children scroll under it. */
public class PinnedHeaderExpandableListView extends ExpandableListView {
	private View headerView;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view drawn as the pinned header (filled by the adapter's group view). */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		long position = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(position);
		if (headerView == null || getPackedPositionType(position) != PACKED_POSITION_TYPE_CHILD || !isGroupExpanded(group)) {
			return;
		}
		getExpandableListAdapter().getGroupView(group, true, headerView, this);
		headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
		drawChild(canvas, headerView, getDrawingTime());
	}
}
