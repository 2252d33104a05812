/*
 * Binds the caller's own list of weekly issues to grid cells of three kinds, chosen by
 * getItemViewType. When footerAdded is set, the last entry stands for the footer, and getView
 * returns in its place the single FooterView built in the constructor. The scroll state is tracked
 * so that covers are not fetched during a fling, and leaving a fling redraws to fetch them.
 * Opening an issue starts WeeklyDetailActivity with its id; buying runs SubscribeTask for a
 * signed-in reader and otherwise shows the login dialog.
 */
package com.velvaro.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.activity.WeeklyDetailActivity;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.task.SubscribeTask;
import com.velvaro.news.view.FooterView;
import com.velvaro.news.view.dialog.DialogHelper;

import java.util.List;

/**
 * The weekly shelf's grid: an issue a cell (cover, date, read for a reader with access, else try and buy), a blank cell
 * for a padding item (page -1), and, when the footer is added, the last item is the footer that loads the next page.
 * Covers load only while the grid is not flung.
 */
public class WeeklyAdapter extends BaseAdapter {
	private final Context context;
	private final List<WeeklyBean> weeklies;
	private final FooterView footerView;
	/**
	 * Set by the caller, which must also have put an entry at the end of the list for the footer
	 * to take; the adapter adds none itself.
	 */
	private boolean footerAdded;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public WeeklyAdapter(Context context, List<WeeklyBean> weeklies) {
		this.context = context;
		this.weeklies = weeklies;
		footerView = new FooterView(context);
		footerView.setId(R.id.foot_view_layout);
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		footerView.setOnClickListener(listener);
	}

	public FooterView getFooterView() {
		return footerView;
	}

	/** One of FooterView's states (loading, end ...). */
	public void setFooterStatus(int status) {
		footerView.setStatus(status);
	}

	public void setFooterAdded(boolean added) {
		footerAdded = added;
	}

	public boolean isFooterAdded() {
		return footerAdded;
	}

	public void setScrollState(int state) {
		// Only a change out of a fling redraws: FLING then IDLE loads the covers that were
		// skipped, while IDLE then TOUCH_SCROLL does nothing.
		boolean flung = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
		scrollState = state;
		if (flung && state != AbsListView.OnScrollListener.SCROLL_STATE_FLING) notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return weeklies.size();
	}

	@Override
	public Object getItem(int position) {
		return weeklies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Checked before page, so the footer's entry is never read as an issue; e.g. with 9
		// entries and the footer added, position 8 is type 2.
		if (footerAdded && position == weeklies.size() - 1) return 2;
		return weeklies.get(position).page == -1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 2) return footerView;
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_weekly, null);
		// A recycled issue cell can become a padding cell, so visibility is set in both directions
		// on every bind.
		view.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
		if (type == 1) return view;
		final WeeklyBean weekly = weeklies.get(position);
		((TextView) view.findViewById(R.id.tv_date)).setText(weekly.pub_date);
		ImageLoader.load((SimpleDraweeView) view.findViewById(R.id.iv_img),
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ? "" : weekly.image_url);
		View.OnClickListener open = v -> {
			Intent intent = new Intent(context, WeeklyDetailActivity.class);
			intent.putExtra("id", weekly.id);
			context.startActivity(intent);
			ActivityUtils.playEnterAnimation((Activity) context);
		};
		view.findViewById(R.id.iv_img).setOnClickListener(open);
		view.findViewById(R.id.tv_read).setOnClickListener(open);
		view.findViewById(R.id.tv_try).setOnClickListener(open);
		view.findViewById(R.id.tv_buy).setOnClickListener(v -> {
			if (!TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
				new SubscribeTask(context, "").execute();
			} else {
				DialogHelper.showLoginDialog((Activity) context);
			}
		});
		// This is read at bind time, so a change in access shows only after the grid redraws.
		boolean access = ZenmeNixApplication.hasWeeklyAccess;
		view.findViewById(R.id.tv_read).setVisibility(access ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.ll_no_prio).setVisibility(access ? View.GONE : View.VISIBLE);
		return view;
	}
}
