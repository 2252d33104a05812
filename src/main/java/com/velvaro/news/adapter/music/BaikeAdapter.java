/*
 * Keeps its own list of encyclopedia entries, emptied and grown by clear and addItems, and binds
 * each to a title-and-picture row. During a fling getView skips the picture, and a return to idle
 * redraws so the skipped pictures load. A tap starts MusicBaikeContentActivity with the entry's
 * url as the "url" extra.
 */
package com.velvaro.news.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvaro.news.R;
import com.velvaro.news.activity.music.MusicBaikeContentActivity;
import com.velvaro.news.model.response.music.BaikeListResult;
import com.velvaro.news.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The encyclopedia's entries; a tap opens the entry's page. Pictures load only while the list is not flung. */
public class BaikeAdapter extends BaseAdapter {
	private final Context context;
	private final List<BaikeListResult.Item> items = new ArrayList<BaikeListResult.Item>();
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public BaikeAdapter(Context context) {
		this.context = context;
	}

	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
		// Only idle redraws; moving from a fling to a touch scroll does not, so skipped pictures
		// wait until the list is idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void addItems(List<BaikeListResult.Item> more) {
		items.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_baike, null);
		final BaikeListResult.Item item = items.get(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
		// With no picture call during a fling, a recycled row keeps the previous entry's picture
		// until it is bound again while the list is not flung.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ImageLoader.load((SimpleDraweeView) view.findViewById(R.id.iv_img), item.image);
		}
		// Set on each bind so a recycled row opens its current entry.
		view.setOnClickListener(v -> context.startActivity(new Intent(context, MusicBaikeContentActivity.class).putExtra("url", item.url)));
		return view;
	}
}
