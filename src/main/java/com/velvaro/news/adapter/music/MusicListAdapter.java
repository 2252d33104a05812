package com.velvaro.news.adapter.music;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvaro.news.R;
import com.velvaro.news.entity.model.ArticleEntity;
import com.velvaro.news.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pieces of a music list (a channel, or the chart: type 2), numbered on the chart; pictures load only while the
 * list is not flung. The page's loaded ads are kept by list position.
 */
public class MusicListAdapter extends BaseAdapter {
	private final Context context;
	private final int type;
	private final List<ArticleEntity> items = new ArrayList<ArticleEntity>();
	private SparseArray<SparseArray<Object>> ads;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public MusicListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) notifyDataSetChanged();
	}

	public void setAds(SparseArray<SparseArray<Object>> ads) {
		this.ads = ads;
	}

	/** An ad for the position arrived: the list shows it at its next layout. */
	public void setPositionAdLoaded(int position, boolean first) {
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public List<ArticleEntity> getData() {
		return items;
	}

	public void addItems(List<ArticleEntity> more) {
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
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_music_list, null);
		ArticleEntity item = items.get(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(type == 2 ? (position + 1) + ". " + item.title : item.title);
		((TextView) view.findViewById(R.id.tv_summary)).setText(item.summary);
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ImageLoader.load((SimpleDraweeView) view.findViewById(R.id.iv_img), item.imageUrl);
		}
		return view;
	}
}
